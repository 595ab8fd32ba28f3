package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.component.search.SearchMode;

/**
 * Tells the root what the search field searches now (the shop, or the open paper catalog).
 */
public class SearchModeChangeEvent implements Event {

	/**
	 * DEFAULT searches the shop, and PAPER_CATALOG searches the pages of the open catalog.
	 */
	private final SearchMode _searchMode;

	public SearchModeChangeEvent(SearchMode searchMode) {
		_searchMode = searchMode;
	}

	public SearchMode getSearchMode() {
		return _searchMode;
	}

	@Override
	public String toString() {
		return "SearchModeChangeEvent{searchMode=" + _searchMode + "}";
	}
}
