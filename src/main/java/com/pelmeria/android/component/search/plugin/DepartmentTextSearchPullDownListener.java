/*
 * Reacts to pull gestures for a plain text SearchView: a pull down is always reported as handled,
 * and a pull up only while the query is null or empty.
 */
package com.pelmeria.android.component.search.plugin;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownListener;

public class DepartmentTextSearchPullDownListener implements PullDownListener {

    private SearchView _searchView;

    public DepartmentTextSearchPullDownListener(SearchView searchView) {
        _searchView = searchView;
    }

    public boolean onPullUp() {
        CharSequence q = _searchView.getQuery();
        // For example, a query "a" has length 1, so the pull up is not handled.
        return q == null || q.length() <= 0;
    }

    public boolean onPullDown() {
        return true;
    }

}
