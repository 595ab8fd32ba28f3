package com.pelmeria.android.component.search;

/**
 * Runs a search for a query and hands the result to a listener.
 */
public interface SearchEngine {

    interface SearchEngineResultListener {
        /**
         * A result's getIds never returns null; a type without ids gives an empty array.
         */
        void onSearchResultsAvailable(SearchResult searchResult);
    }

    void search(String query, SearchEngineResultListener listener);

    /**
     * Searches for entries that match the query as a whole.
     */
    void searchMatch(String query, SearchEngineResultListener listener);

    void stopSearch();
}
