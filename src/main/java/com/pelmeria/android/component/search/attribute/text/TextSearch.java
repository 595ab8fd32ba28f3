/*
 * Runs a text query against the shared index Search and delivers the results on the main thread.
 * The constructor builds a standalone article search and a department search that holds its own
 * nested article search. The same Search and text strategy go to all of them. searchInternally
 * picks the path: departments first when the content setting includes them (with articles then
 * filling any room left), or articles alone. The setters pass configuration down to the inner
 * searches, and stopSearch cancels whichever one is running.
 */
package com.pelmeria.android.component.search.attribute.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchTextSearchStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Standard implementation of a SearchEngine that uses the index service text
 * search. TextSearch searches departments first when they are included, and then articles.
 *
 */
public class TextSearch implements SearchEngine, AttributeSearchResultConfiguration {

    /**
     * Cap handed to whichever search runs first; when departments run first, articles get what is
     * left, e.g. 30 department matches leave room for 70 articles.
     */
    private static final int MAX_RESULTS = 100;

    /**
     * Read here to choose the departments-first path; DepartmentTextSearch keeps its own copy to
     * decide whether to append articles after departments.
     */
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;
    private final DepartmentTextSearch _departmentTextSearch;
    private final ArticleTextSearch _articleTextSearch;

    /**
     * The standalone and nested article searches start with the same articleIndexes array object
     * and the same text strategy instance.
     */
    public TextSearch(Context context) {
        Search search = CoreService.getResourceManager().getSearch();
        AttributeSearchTextSearchStrategy searchTextSearchStrategy = Factory.instance.create(AttributeSearchTextSearchStrategy.class, context);
        ArticleAttributeSearchSortStrategy articleSearchSortStrategy = Factory.instance.create(ArticleAttributeSearchSortStrategy.class, context);
        int[] articleIndexes = {1};
        _articleTextSearch = new ArticleTextSearch(search, searchTextSearchStrategy, articleSearchSortStrategy, articleIndexes);
        DepartmentAttributeSearchSortStrategy departmentAttributeSearchSortStrategy = Factory.instance.create(DepartmentAttributeSearchSortStrategy.class, context);
        _departmentTextSearch = new DepartmentTextSearch(search, searchTextSearchStrategy, departmentAttributeSearchSortStrategy, articleSearchSortStrategy, new int[]{2}, articleIndexes);
    }

    @Override
    public void search(String query, SearchEngine.SearchEngineResultListener listener) {
        searchInternally(query, false, listener);
    }

    @Override
    public void searchMatch(String query, SearchEngine.SearchEngineResultListener listener) {
        searchInternally(query, true, listener);
    }

    @Override
    public void stopSearch() {
        // Both are cancelled because either may be running; the department cancel also stops any
        // article search it began from its completion callback.
        _articleTextSearch.cancel();
        _departmentTextSearch.cancel();
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _departmentTextSearch.setArticleIndexes(articleIndexes);
        _articleTextSearch.setArticleIndexes(articleIndexes);
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent content) {
        _attributeSearchResultContent = content;
        _departmentTextSearch.setAttributeSearchResultContent(content);
    }

    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy searchStrategy)  {
        _articleTextSearch.setAttributeSearchTextSearchStrategy(searchStrategy);
        _departmentTextSearch.setAttributeSearchTextSearchStrategy(searchStrategy);
    }

    /**
     * Reaches only the standalone article search, as does the default-criteria setter below;
     * articles appended after departments come from the nested search in DepartmentTextSearch,
     * which neither setter changes.
     */
    public void setArticleIds(int[] articleIds) {
        _articleTextSearch.setArticleIds(articleIds);
    }

    public void setDefaultArticleSearchCriteria(List<SearchCriterion> criteria) {
        _articleTextSearch.setDefaultArticleSearchCriteria(criteria);
    }

    private void searchInternally(String query, boolean isMatch, SearchEngine.SearchEngineResultListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posts each result delivery to the main looper, so callers receive results on the main
        // thread whichever thread completes the search.
        SearchEngine.SearchEngineResultListener resultListener = (SearchResult results) -> {handler.post(() -> {listener.onSearchResultsAvailable(results);});};
        // TextUtils.isEmpty is true for both null and "", so both take the empty-query branch.
        if (!TextUtils.isEmpty(query)) {
            if (_attributeSearchResultContent.includesDepartments()) {
                _departmentTextSearch.departmentSearchWithQuery(query, isMatch, MAX_RESULTS, resultListener);
            } else {
                _articleTextSearch.articleSearchWithQuery(query, isMatch, MAX_RESULTS, new SearchResult(), resultListener);
            }
        } else {
            // With a limit of zero, collectKeys collects nothing and no ids are added, so the
            // listener gets an empty SearchResult.
            _articleTextSearch.articleSearchWithQuery(query, isMatch, 0, new SearchResult(), resultListener);
        }
    }
}
