package com.pelmeria.android.event;

import com.pelmeria.android.service.analytics.TrackContext;

/**
 * An event that carries the analytics context it was raised in; handlers forward it to the screen
 * they open (the "trackContext" extra).
 */
public interface TrackableEvent extends Event {

	TrackContext getTrackContext();

	/**
	 * Mutable, so the context can be attached after the event is built.
	 */
	void setTrackContext(TrackContext trackContext);

}
