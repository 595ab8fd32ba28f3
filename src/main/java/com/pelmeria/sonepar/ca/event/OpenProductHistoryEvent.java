/*
 * A trackable event that asks for the product history screen and carries only a TrackContext,
 * which SOCAPhoneRootEventHandler forwards as the "trackContext" extra.
 */
package com.pelmeria.sonepar.ca.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenProductHistoryEvent implements TrackableEvent {

    private TrackContext _trackContext;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

}
