/*
 * Trackable event holding a stock id and the view it came from, both fixed at construction. The
 * track context starts null and is filled in later through setTrackContext.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability;

import android.view.View;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenReelQuantityEvent implements TrackableEvent {

    /**
     * Not final because the tracking layer sets it after construction.
     */
    private TrackContext _trackContext;
    private final Ident32 _stockId;
    private final View _sourceView;

    public OpenReelQuantityEvent(Ident32 stockId, View sourceView) {
        _stockId = stockId;
        _sourceView = sourceView;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public View getSourceView() {
        return _sourceView;
    }

    public Ident32 getStockId() {
        return _stockId;
    }

}
