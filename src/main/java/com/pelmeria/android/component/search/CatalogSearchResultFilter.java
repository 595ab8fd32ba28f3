/*
 * Filters catalog models down to the articles and departments whose ids appear in a search result.
 * The constructor reads both id sets once and sorts them, so each later matches call is a binary
 * search. Anything that is neither an Article nor a Department never matches.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

import java.util.Arrays;

public class CatalogSearchResultFilter implements Filter<ResourceModel<?>> {
    private SearchResult _searchResult;
    private int[] _articleIds;
    private int[] _departmentIds;

    public CatalogSearchResultFilter(SearchResult searchResult) {
        _searchResult = searchResult;
        // attribute type 2: article ids, attribute type 5: department ids
        _articleIds = _searchResult.getIds(2);
        _departmentIds = _searchResult.getIds(5);

        // Arrays.binarySearch requires sorted input, so both arrays are sorted here, in place,
        // before any lookup.
        Arrays.sort(_articleIds);
        Arrays.sort(_departmentIds);
    }

    @Override
    public boolean matches(ResourceModel<?> resourceModel) {
        boolean result = false;
        if (resourceModel instanceof Article) {
            int articleId = ((Article)resourceModel).getArticleId().getId32();
            // binarySearch returns a non-negative index only when the id is present, so a negative
            // result means no match.
            result = Arrays.binarySearch(_articleIds, articleId) >= 0;
        } else if (resourceModel instanceof Department) {
            int departmentId = ((Department) resourceModel).getDepartmentId().getId32();
            result = Arrays.binarySearch(_departmentIds, departmentId) >= 0;
        }
        return result;
    }
}
