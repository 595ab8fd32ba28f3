/*
 * Backs an Android adapter view with a List of ListItem objects, each supplying its own id, view
 * and enabled state. The list can be given at construction or swapped later through setListItems,
 * which notifies observers so the attached view refreshes.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    protected List<ListItem> _items;
    protected Context _context;

    public ListItemAdapter(Context context) {
	_context = context;
    }

    public ListItemAdapter(Context context, List<ListItem> items) {
	_items = items;
	_context = context;

    }

    public int getCount() {
	// With no list yet, as after the one-argument constructor, the count is zero; the other
	// methods read _items directly and need it set.
	return _items != null ? _items.size() : 0;
    }

    public ListItem getItem(int position) {
	return _items.get(position);
    }

    public long getItemId(int position) {
	ListItem listItem = _items.get(position);
	return listItem.getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	ListItem listItem = _items.get(position);
	// convertView is never reused; the item always supplies the view, and that view's enabled
	// state follows isEnabled.
	View view = listItem.getView();
	view.setEnabled(isEnabled(position));
	return view;
    }

    public int getItemViewType(int position) {
	// -1 is the AdapterView value for an ignored view type, so these views are not handed back for
	// recycling.
	return -1;
    }

    public boolean isEnabled(int position) {
	// Out-of-range positions count as disabled instead of throwing.
	return position >= 0 && position < _items.size() ? _items.get(position)
		.isEnabled() : false;
    }

    public void setListItems(List<ListItem> items) {
	_items = items;
	notifyDataSetChanged();
    }

    protected Context getContext() {
	return _context;
    }
}
