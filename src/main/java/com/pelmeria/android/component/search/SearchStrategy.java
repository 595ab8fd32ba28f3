package com.pelmeria.android.component.search;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides how a search screen uses its search engine.
 */
@ProductId
public interface SearchStrategy {
    /**
     * DefaultSearchStrategy needs this set before search or stopSearch.
     */
    void setSearchEngine(SearchEngine searchEngine);
    void search(String query, SearchEngine.SearchEngineResultListener listener);
    void stopSearch();
}
