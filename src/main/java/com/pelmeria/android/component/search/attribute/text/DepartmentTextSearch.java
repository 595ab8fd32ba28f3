package com.pelmeria.android.component.search.attribute.text;

import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.Search;

/**
 * Implements the search functionality for departments and articles.
 *
 */
public class DepartmentTextSearch implements AttributeSearchResultConfiguration {

    /**
     * Decides whether articles are searched after departments; TextSearch keeps this in step with
     * its own setting.
     */
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;
    private final Search _search;
    private AsyncResult _lastSearch;
    private final DepartmentAttributeSearchSortStrategy _searchSortStrategy;
    private final int[] _departmentIndexes;
    /**
     * Owns its own ArticleTextSearch, separate from the one in TextSearch, so each needs its own
     * setters and cancel.
     */
    private final ArticleTextSearch _articleTextSearch;

    // Customization point
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;

    /**
     * Construct for a new DepartmentTextSearch
     *
     * @param search                     Search
     * @param searchTextSearchStrategy   strategy to build the text search criterion
     * @param departmentSortStrategy     strategy to build criterion for sorting department search results
     * @param articleSortStrategy        strategy to build criterion for sorting article search results
     * @param departmentIndexes   search index for departments
     * @param articleIndexes      indexes to search on
     */
    public DepartmentTextSearch(Search search,
                                AttributeSearchTextSearchStrategy searchTextSearchStrategy,
                                DepartmentAttributeSearchSortStrategy departmentSortStrategy,
                                ArticleAttributeSearchSortStrategy articleSortStrategy,
                                int[] departmentIndexes,
                                int[] articleIndexes) {
        _search = search;
        _attributeSearchTextSearchStrategy = searchTextSearchStrategy;
        _searchSortStrategy = departmentSortStrategy;
        _articleTextSearch = new ArticleTextSearch(search,
                searchTextSearchStrategy,
                articleSortStrategy,
                articleIndexes);
        _departmentIndexes = departmentIndexes;
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        // Forwards the given array as the article key filter, not as the article indexes to search
        // on.
        _articleTextSearch.setArticleIds(articleIndexes);
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent content) {
        _attributeSearchResultContent = content;
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy searchStrategy) {
        // Only this object's field changes; the nested article search keeps the strategy from the
        // constructor.
        _attributeSearchTextSearchStrategy = searchStrategy;
    }

    /**
     * Implements a department search for the search query.
     *
     * @param query   string query used in the search on departments
     * @param match   if true will do a match search otherwise standard search
     * @param maxResults maximum number of results to return
     * @param resultListener    callback that receives the departments and/or articles found
     */
    public void departmentSearchWithQuery(final String query,
                                          final boolean match,
                                          final int maxResults,
                                          final SearchEngine.SearchEngineResultListener resultListener) {

        // No key filter is passed, so every department is a candidate.
        AttributeSearch search = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);
        search.addCriterion(_attributeSearchTextSearchStrategy.buildCriterionForTextSearchValue(_departmentIndexes,
                query,
                match));
        AttributeSearchUtil.collectKeys(query, maxResults, search, _searchSortStrategy);

        // Must run before _lastSearch is overwritten, or the previous search could no longer be
        // cancelled.
        cancel(); // Cancel any existing search in progress.
        _lastSearch = _search.startSearch(search);
        _lastSearch.onComplete(new ResultCompletion<AsyncResult>() {
            @Override
            public void onComplete(AsyncResult asyncSearch) {

                // Check for canceled/null search
                if (asyncSearch != null && !asyncSearch.isCanceled()) {
                    // A new result per completed search; the article search below appends to it.
                    SearchResult results = new SearchResult();

                    int numberOfDepartments = 0;

                    // Add departments if requested.
                    if (maxResults > 0) {
                        int[] foundDepartmentsKeys = search.collectedKeys().toArray();
                        // Uses the total match count, not the collected keys, to measure how much
                        // room is left; e.g. 30 matches with a limit of 100 leaves 70 for
                        // articles.
                        numberOfDepartments = search.totalMatches();

                        results.addIds(5, foundDepartmentsKeys);
                    }

                    // Add articles after the departments if there is room left.
                    if (numberOfDepartments < maxResults && _attributeSearchResultContent.includesArticles()) {
                        // Get articles matching query up to the limit of items.
                        _articleTextSearch.articleSearchWithQuery(query,
                                match,
                                maxResults - numberOfDepartments,
                                results,
                                resultListener);

                    } else {
                        if (maxResults > 0) {
                            // Set only when departments end the result, so the excess count refers
                            // to departments alone.
                            results.setOmittedResultCount(search.excessKeys());
                        }
                        resultListener.onSearchResultsAvailable(results);
                    }
                }
            }
        });
    }

    /**
     * Helper method to cancel the current search in progress.
     */
    public void cancel() {
        // Also cancels a nested article search begun from the callback.
        _articleTextSearch.cancel();
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }
}
