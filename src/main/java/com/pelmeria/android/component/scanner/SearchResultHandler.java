/*
 * Shows a catalog search result inside a container view. The container is made visible, the list
 * is sized to at most three rows, a summary line is written, and the result is handed to the
 * adapter. A null query returns before any view is touched.
 */
package com.pelmeria.android.component.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.ifxshop.R;

/**
 * Handles search result of catalog.
 */
public class SearchResultHandler {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    public void handle(final SearchResult searchResult, String query, Context context, View container, CatalogSearchResultsAdapter adapter) {
        if (LOG_DEBUG) Log.d("IFXShop", "searchFinished, omittedResults=" + (searchResult != null ? searchResult.getOmittedResultCount() : "null"));

        if (query == null) {
            return;
        }

        // A null result counts as zero results for the height and the text, though it is still
        // passed to the adapter at the end.
        int totalResults =  searchResult != null ? searchResult.getTotalResultCount() : 0;
        if (LOG_DEBUG) Log.d("IFXShop", "totalResults: " + totalResults);

        ListView listView = (ListView) container.findViewById(R.id.list);
        Resources resources = context.getResources();

        container.setVisibility(View.VISIBLE);

        // show at most three result rows
        int maxVisibleResults = Math.min(totalResults, 3);
        // Height is rows times articleCellHeight: with a 120 px cell, 10 results give 3 rows and
        // 360 px, while 0 results give a height of 0.
        LinearLayout.LayoutParams listparas = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (maxVisibleResults * resources.getDimension(R.dimen.articleCellHeight)));
        listView.setLayoutParams(listparas);

        TextView text = (TextView) container.findViewById(R.id.text);
        if (totalResults == 0) {
            text.setText(query + ": " + resources.getString(R.string.no_matching_articles));
        } else {
            // totalResults fills the format argument of n_matching_articles, after the query and a
            // colon.
            text.setText(query + ": " + resources.getString(R.string.n_matching_articles, totalResults));
        }

        // Passes the result even when it is null.
        adapter.setSearchResult(searchResult);
    }
}
