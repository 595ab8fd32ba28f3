/*
 * Joins several BaseAdapters end to end into one list: outer positions run through the first
 * child's rows, then the second's, and so on. setAdapters records where each child starts and the
 * total count, and builds one table of view types shared by all children. Every per-position call
 * maps the outer position to a child and a local position through getAdapterItem, then forwards to
 * that child. Counts are taken when setAdapters runs, so a child that later changes size is only
 * reflected after setAdapters is called again.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiListAdapter extends BaseAdapter {
    protected ArrayList<BaseAdapter> _adapters;
    /**
     * For each child index, the first outer position it owns; children of sizes 3, 0 and 2 give
     * {0, 3, 3} and a total of 5.
     */
    protected int[] _adapterStartPositions;
    protected int _totalCount;
    protected Context _context;
    /**
     * Keys join a child's class name with its local view type; values are outer view types 0, 1, 2
     * and so on, in order of first appearance.
     */
    protected HashMap<String, Integer> _viewTypes; // maps view type definition to id

    public MultiListAdapter(Context context, ArrayList<BaseAdapter> adapters) {
	_context = context;
	setAdapters(adapters);
    }

    public int getCount() {
	return _totalCount;
    }

    public Object getItem(int position) {
	AdapterItem adapterItem = getAdapterItem(position);
	return adapterItem.adapter.getItem(adapterItem.position);
    }

    public long getItemId(int position) {
	AdapterItem adapterItem = getAdapterItem(position);
	return adapterItem.adapter.getItemId(adapterItem.position);
    }

    public int getItemViewType(int position) {
	AdapterItem adapterItem = getAdapterItem(position);
	int viewType = adapterItem.adapter.getItemViewType(adapterItem.position);
	// Children of the same class map to the same outer view types, so their views may be recycled
	// into each other.
	String viewTypeKey = getViewTypeKey(adapterItem.adapter, viewType);
	Integer mappedViewType = _viewTypes.get(viewTypeKey);
	// A child type that was not registered, such as one beyond its getViewTypeCount, maps to -1.
	return mappedViewType != null ? mappedViewType : -1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	AdapterItem adapterItem = getAdapterItem(position);
	View view = adapterItem.adapter.getView(adapterItem.position, convertView, parent);
	if (view == null) throw new NullPointerException("view cannot be null");
	return view;
    }

    public int getViewTypeCount() {
	// Reports at least one type even when no child declared any.
	return Math.max(1, _viewTypes.size());
    }

    public boolean isEnabled(int position) {
	AdapterItem adapterItem = getAdapterItem(position);
	return adapterItem.adapter.isEnabled(adapterItem.position);
    }

    public void setAdapters(ArrayList<BaseAdapter> adapters) {
	// A null list leaves the previous children and counts in place.
	if (adapters != null) {
	    _adapters = adapters;
	    _viewTypes = new HashMap<String, Integer>();
	    _adapterStartPositions = new int[adapters.size()];
	    int count = 0;
	    for (int i = 0; i < adapters.size(); i++) {
		BaseAdapter adapter = adapters.get(i);
		_adapterStartPositions[i] = count;
		count += adapter.getCount();
		// Build view type map
		int viewTypeCount = adapter.getViewTypeCount();
		for (int j = 0; j < viewTypeCount; j++) {
		    String viewTypeKey = getViewTypeKey(adapter, j);
		    if (!_viewTypes.containsKey(viewTypeKey)) {
			Log.d("IFXShop", "MultiListAdapter() adding viewType: " + viewTypeKey);
			// Using the current map size as the next value keeps the outer view types dense from
			// 0.
			_viewTypes.put(viewTypeKey, _viewTypes.size());
		    }
		}

	    }
	    _totalCount = count;
	}
    }

    private static class AdapterItem {
	BaseAdapter adapter;
	int position;
    }

    private AdapterItem getAdapterItem(int position) {
	AdapterItem adapterItem = null;
	// Scans from the last child backward and takes the first start at or below the position: with
	// starts {0, 3, 3}, position 3 goes to child 2 at local 0, passing over the empty child 1, and
	// position 1 goes to child 0 at local 1.
	for (int i = _adapterStartPositions.length - 1; i >= 0; i--) {
	    if (position >= _adapterStartPositions[i]) {
		adapterItem = new AdapterItem();
		adapterItem.adapter = _adapters.get(i);
		adapterItem.position = position - _adapterStartPositions[i];
		break;
	    }
	}
	// Null when no child start matches, as with an empty list of children.
	return adapterItem;
    }

    private String getViewTypeKey(BaseAdapter adapter, int viewType) {
	return adapter.getClass().getName() + viewType;
    }
}
