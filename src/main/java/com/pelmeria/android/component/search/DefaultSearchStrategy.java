/*
 * Default search strategy for the commerce path, a direct pass-through to the engine that leaves
 * queries unchanged.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.utils.componentfactory.Product;

/**
 * Passes each query to the engine's search.
 */
@Product(productId = SearchStrategy.class, path = "commerce")
public class DefaultSearchStrategy implements SearchStrategy {
    private SearchEngine _searchEngine;

    /**
     * This must be set before search or stopSearch is called, since both of them call the engine
     * directly.
     */
    @Override
    public void setSearchEngine(SearchEngine searchEngine) {
        _searchEngine = searchEngine;
    }

    @Override
    public void search(String query, SearchEngine.SearchEngineResultListener listener) {
        _searchEngine.search(query, listener);
    }

    @Override
    public void stopSearch() {
        _searchEngine.stopSearch();
    }
}
