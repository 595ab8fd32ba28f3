/*
 * Event carrying the position whose quantity is asked for before it goes into the basket. The
 * position is fixed at construction, while the track context is set afterwards. toString shows
 * only the position.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the quantity of the configured position before it goes into the basket.
 */
public class OpenQuantityDialogEvent implements TrackableEvent {

    private final Position _position;
    /**
     * It stays null until setTrackContext is called.
     */
    private TrackContext _trackContext;

    public OpenQuantityDialogEvent(Position position) {
        _position = position;
    }

    public Position getPosition() {
        return _position;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public String toString() {
        return "OpenQuantityDialogEvent [_position=" + _position + "]";
    }
}
