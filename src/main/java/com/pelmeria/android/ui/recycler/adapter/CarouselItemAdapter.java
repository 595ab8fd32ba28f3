/*
 * Extends ItemAdapter so that, when the caller passes no convertView, it reuses an earlier view of
 * the same view type that currently has no parent, and it records each view it had to build anew.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CarouselItemAdapter extends ItemAdapter {

    /**
     * Views built by this adapter, keyed by view type; entries are only ever added, and an entry
     * is handed out again only while its getParent() is null.
     */
    private final HashMap<Integer, List<View>> _recycler = new HashMap<>();

    public CarouselItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        if (convertView == null) {
            convertView = findRecyclableView(viewType);
        }
        final View view = super.getView(position, convertView, parent);
        // Still null means no parentless view was found, so super built a fresh one; e.g. with two
        // attached type-2 views stored, a third type-2 request builds and stores a third.
        if (convertView == null) {
            storeViewForRecycling(view, viewType);
        }
        return view;
    }

    private void storeViewForRecycling(View view, int viewType) {
        List<View> views = _recycler.get(viewType);
        if (views == null) {
            views = new LinkedList<>();
            _recycler.put(viewType, views);
        }
        views.add(view);
    }

    private View findRecyclableView(int viewType) {
        final List<View> views = _recycler.get(viewType);
        if (views != null) {
            for (View view : views) {
                final ViewParent parent = view.getParent();
                if (parent == null) return view;
            }
        }
        return null;
    }
}
