/*
 * Holds a TrackContext for an event that opens the approval orders; getTrackContext returns
 * whatever setTrackContext last stored, or null before any set.
 */
package com.pelmeria.sonepar.ca.approvalorder;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenApprovalOrdersEvent implements TrackableEvent {

    private TrackContext _trackContext;

    public OpenApprovalOrdersEvent() {
        super();
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

}
