/*
 * Static helpers for ListView adapters, chiefly returning the ListAdapter behind an AdapterView by
 * looking through the HeaderViewListAdapter that ListView wraps around its adapter when header or
 * footer views exist. Callers can then compare the result with an adapter they hold themselves.
 */
package com.pelmeria.android.common.lists;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {
    private ListViewUtil() {
	// Prevent instantiation
    }

    public static ListAdapter getAdapter(AdapterView<?> listView) {
	ListAdapter adapter = null;
	Adapter genericAdapter = listView.getAdapter();
	if (genericAdapter != null) {
	    // The wrapper is checked first because HeaderViewListAdapter is itself a ListAdapter.
	    if (genericAdapter instanceof HeaderViewListAdapter) {
		adapter = ((HeaderViewListAdapter) genericAdapter)
			.getWrappedAdapter();
	    } else if (genericAdapter instanceof ListAdapter) {
		adapter = (ListAdapter) genericAdapter;
	    } else {
		// A null adapter returns null, but an adapter of another type throws.
		throw new IllegalArgumentException(
			"Adapter is not a ListAdapter: "
				+ genericAdapter.getClass().getName());
	    }
	}
	return adapter;
    }

    public static void addHeaderView(ListView listView, View view) {
	listView.addHeaderView(view);
    }

}
