package com.pelmeria.android.component.scanner;

import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.event.Event;

/**
 * A search result event
 */
public class SearchResultEvent implements Event {
    /**
     * Both values are fixed at construction; the result may be null, since SearchResultHandler
     * allows for a null result.
     */
    private final String _query;
    private final SearchResult _searchResult;

    public SearchResultEvent(String query, SearchResult searchResult) {
        _query = query;
        _searchResult = searchResult;
    }

    /**
     * Gets the search result.
     *
     * @return the search result
     */
    public SearchResult getSearchResult() {
        return _searchResult;
    }

    /**
     * Gets the search query.
     *
     * @return the search query
     */
    public String getQuery() {
        return _query;
    }
}
