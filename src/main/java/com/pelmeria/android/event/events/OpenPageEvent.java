package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.Page;

/**
 * Carries the page to show; handlers pass it on as the "page" extra.
 */
public class OpenPageEvent implements Event {

	private final Page _page;

	public OpenPageEvent(Page page) {
		// Keeps the given page reference, which handlers pass on unchanged.
		super();
		_page = page;
	}

	@Override
	public String toString() {
		return "OpenPageEvent{_page=" + _page + "}";
	}

	public Page getPage() {
		return _page;
	}

}
