package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the quick search (quick add by article number) screen in the given track context.
 */
public class OpenQuickSearchEvent implements TrackableEvent {

	/**
	 * Starts null; the raiser is expected to call setTrackContext before passing the event on.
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
		return "OpenQuickSearchEvent{_trackContext=" + _trackContext + "}";
	}

}
