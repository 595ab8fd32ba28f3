/*
 * Lets callers ask whether a search result content kind covers articles, departments or both, with
 * the combined value answering yes to each.
 */
package com.pelmeria.android.component.search;

public enum AttributeSearchResultContent {
    ARTICLE,
    DEPARTMENT,
    ARTICLE_AND_DEPARTMENT;

    public boolean includesArticles() {
        return this == ARTICLE || this == ARTICLE_AND_DEPARTMENT;
    }

    public boolean includesDepartments() {
        return this == DEPARTMENT || this == ARTICLE_AND_DEPARTMENT;
    }

}
