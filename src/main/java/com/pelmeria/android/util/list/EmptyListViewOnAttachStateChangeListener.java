package com.pelmeria.android.util.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * This view listener is attached to ListViews and appends a different View for when the list
 * is empty. The idea is to give the list an empty view that is attached to the list's parent.
 */
public class EmptyListViewOnAttachStateChangeListener implements View.OnAttachStateChangeListener {

    private View _emptyListView;

    public EmptyListViewOnAttachStateChangeListener(View emptyListView){
        this._emptyListView = emptyListView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The empty view is detached from any earlier parent first, because addView on a view that
        // already has a parent throws; re-attaching the list would otherwise fail.
        removeEmptyListViewFromParent();
        addEmptyListViewToView((ListView) v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    private void addEmptyListViewToView(ListView listView) {
        ViewGroup parent = (ViewGroup) listView.getParent();
        // The list must already have a ViewGroup parent when attached, or this call fails.
        parent.addView(_emptyListView);
        listView.setEmptyView(_emptyListView);
    }

    private void removeEmptyListViewFromParent() {
        ViewGroup parent = (ViewGroup)_emptyListView.getParent();
        if(null != parent){
            parent.removeView(_emptyListView);
        }
    }
}
