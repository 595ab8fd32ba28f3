/*
 * Immutable event that carries one page index. The index is stored as given, with no range check,
 * and toString prints it.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;

/**
 * Shows a page of the catalog that is open.
 */
public class NavigateToPaperCatalogPageEvent implements Event {

	private final int _pageIndex;

	public NavigateToPaperCatalogPageEvent(int pageIndex) {
		_pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return _pageIndex;
	}

	@Override
	public String toString() {
		return "NavigateToPaperCatalogPageEvent{pageIndex=" + _pageIndex + "}";
	}
}
