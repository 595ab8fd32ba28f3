package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the text search; the track context goes along as the "trackContext" extra.
 */
public class OpenTextSearchEvent implements TrackableEvent {

	private TrackContext _trackContext;
	/**
	 * No caller sets a query yet, so the search opens empty.
	 */
	private String _searchQuery;

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	/**
	 * Always null: nothing in this class assigns the field, so handlers must cope with a null
	 * query.
	 */
	public String getSearchQuery() {
		return _searchQuery;
	}

	@Override
	public String toString() {
		// The query is not printed.
		return "OpenTextSearchEvent{_trackContext=" + _trackContext + "}";
	}

}
