package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the list of delivery addresses; the track context goes along as the "trackContext" extra.
 */
public class OpenDeliveryAddressListEvent implements TrackableEvent {

	/**
	 * Null until setTrackContext is called; it is the only data this event carries.
	 */
	private TrackContext _trackContext;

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
		return "OpenDeliveryAddressListEvent{_trackContext=" + _trackContext + "}";
	}

}
