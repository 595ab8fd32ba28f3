/*
 * Trackable event for a click on the quotes item; it holds only its analytics track context, which
 * stays null until setTrackContext is called.
 */
package com.pelmeria.sonepar.ca.quote;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class QuotesItemClickedEvent implements TrackableEvent {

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
