package com.pelmeria.android.component.search.attribute.text;

import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;

import java.util.List;

/**
 * Implements the basic text search functionality for a list of articles.
 *
 */
class ArticleTextSearch {

    /**
     * Shared search service; every search this object starts goes through it, so one cancel
     * reaches the engine that runs it.
     */
    private final Search _search;
    /**
     * Only the most recent search is kept; starting a new one cancels and replaces it, so a stale
     * callback is dropped instead of overwriting newer results.
     */
    private AsyncResult _lastSearch;
    private final ArticleAttributeSearchSortStrategy _searchSortStrategy;
    private int[] _articleIndexes;
    /**
     * Optional key filter; when null, create() adds no keys criterion and all articles are
     * candidates.
     */
    private int[] _initialKeys;
    /**
     * Criteria added before the text criterion on every search; null means none.
     */
    private List<SearchCriterion> _defaultArticleSearchCriteria;

    // Customization point
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;

    /**
     * Construct a new article text search
     *
     * @param search                             search
     * @param attributeSearchTextSearchStrategy  strategy to build criterion
     * @param searchSortStrategy                 strategy to build sort criterion
     * @param articleIndexes                     article attributes
     */
    public ArticleTextSearch(Search search,
                             AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy,
                             ArticleAttributeSearchSortStrategy searchSortStrategy,
                             int[] articleIndexes) {
        _search = search;
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
        _searchSortStrategy = searchSortStrategy;
        _articleIndexes = articleIndexes;
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy searchStrategy) {
        _attributeSearchTextSearchStrategy = searchStrategy;
    }

    /**
     * Cancel the current search if there is one.
     */
    public void cancel() {
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }

    /**
     * Set the indexes to search on
     *
     * @param articleIndexes indexes to search
     */
    public void setArticleIndexes(int[] articleIndexes) {
        _articleIndexes = articleIndexes;
    }

    /**
     * Set article ids to filter search on
     *
     * @param articleIds  ids to filter on
     */
    public void setArticleIds(int[] articleIds) {
        _initialKeys = articleIds;
    }

    /**
     * Set default list of article search criteria
     *
     * @param criteria criteria for article search
     */
    public void setDefaultArticleSearchCriteria(List<SearchCriterion> criteria) {
        _defaultArticleSearchCriteria = criteria;
    }

    /**
     * Method that finds articles that match the given query, using the default sort order
     * (whatever is returned by the _searchSortStrategy).
     *
     * @param query   Text to search
     * @param match   If true will force match search
     * @param maxResults  The maximum number of results to return
     * @param results   The search result to update
     * @param resultListener   callback for search result
     */
    public void articleSearchWithQuery(final String query,
                                       final boolean match,
                                       final int maxResults,
                                       final SearchResult results,
                                       final SearchEngine.SearchEngineResultListener resultListener) {
        String actualQuery = query;
        if (match) {
            // Wraps the query in delimiters, e.g. "shoe" becomes "|shoe|"; the text criterion
            // below is then built with match false because the delimiters already express the
            // match.
            actualQuery = articleMatchQuery(actualQuery);
        }

        // Built fresh on each call, so setters take effect on the next search and never on one
        // already running.
        AttributeSearch search = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes, _initialKeys);
        List<SearchCriterion> defaultCriteria = _defaultArticleSearchCriteria;
        if (defaultCriteria != null) {
            for (SearchCriterion criterion : defaultCriteria) {
                search.addCriterion(criterion);
            }
        }
        search.addCriterion(_attributeSearchTextSearchStrategy.buildCriterionForTextSearchValue(_articleIndexes,
                actualQuery,
                false));
        // With maxResults of zero or less no keys are collected, so the search only runs and the
        // callback returns the results untouched.
        AttributeSearchUtil.collectKeys(actualQuery, maxResults, search, _searchSortStrategy);

        // Must run before _lastSearch is overwritten, or the previous search could no longer be
        // cancelled.
        cancel(); // Cancel any existing search in progress.
        _lastSearch = _search.startSearch(search);
        _lastSearch.onComplete(new ResultCompletion<AsyncResult>() {
            @Override
            public void onComplete(AsyncResult asyncSearch) {
                // Check for canceled/null search
                if (asyncSearch != null && !asyncSearch.isCanceled()) {
                    // Mirrors collectKeys: keys were only collected when maxResults was positive,
                    // so reading them otherwise is skipped.
                    if (maxResults > 0) {
                        int[] foundArticlesKeys = search.collectedKeys().toArray();
                        int excessKeys = search.excessKeys();
                        // Appended to the passed-in results, which may already hold departments
                        // from DepartmentTextSearch.
                        results.addIds(2, foundArticlesKeys);
                        results.setOmittedResultCount(excessKeys);
                    }
                    // The listener is called even with no keys, so callers always get an answer
                    // for a search that was not cancelled.
                    resultListener.onSearchResultsAvailable(results);
                }
            }
        });
    }

    /**
     * Helper method that creates a query that contains delimiters in order to match a specific query.
     *
     * @param query   the query text to build
     * @return Formatted query string with delimiter
     */
    private String articleMatchQuery(String query) {
        return String.format("|%s|", query);
    }
}
