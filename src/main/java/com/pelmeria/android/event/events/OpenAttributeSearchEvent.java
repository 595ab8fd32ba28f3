/*
 * Event holding a department and a start text for the attribute search, both fixed at
 * construction, plus a track context that starts null and is set later through the TrackableEvent
 * setter.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Opens the attribute search for a department (none: all), starting with the given search text.
 */
public class OpenAttributeSearchEvent implements TrackableEvent {

	/**
	 * May be null, meaning all departments.
	 */
	private final Department _department;
	private final String _searchText;
	private TrackContext _trackContext;

	public OpenAttributeSearchEvent(Department department, String searchText) {
		_department = department;
		_searchText = searchText;
	}

	public Department getDepartment() {
		return _department;
	}

	public String getSearchText() {
		return _searchText;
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
		// Only the search text is printed; the department and track context are left out.
		return "OpenAttributeSearchEvent{_searchText=" + _searchText + "}";
	}

}
