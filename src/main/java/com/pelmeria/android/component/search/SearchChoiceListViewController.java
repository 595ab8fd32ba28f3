/*
 * Wraps a fixed list of rows in a new ListView each time createView is called. The caller owns the
 * returned view.
 */
package com.pelmeria.android.component.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * Shows the search choice items in a list; a tapped row performs its item's click.
 */
public class SearchChoiceListViewController {
    private final List<ListItem> _listItems;

    public SearchChoiceListViewController(List<ListItem> listItems) {
        _listItems = listItems;
    }

    public View createView(LayoutInflater inflater) {
        ListView listView = new ListView(inflater.getContext());
        // The adapter and the click listener share the same list, so a tapped position maps to the
        // row the user sees.
        ListItemAdapter adapter = new ListItemAdapter(inflater.getContext(), _listItems);
        listView.setAdapter(adapter);
        // The tap is forwarded to the row itself, so each item decides what its click does.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.getItem(position).performClick());
        return listView;
    }
}
