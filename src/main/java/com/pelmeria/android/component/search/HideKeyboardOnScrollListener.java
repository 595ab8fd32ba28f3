/*
 * Scroll listener that reacts only to changes in scroll state. Scroll positions are ignored.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.widget.AbsListView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Hides the soft keyboard as soon as the user starts scrolling the list.
 */
public class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
    private final Context _context;

    public HideKeyboardOnScrollListener(Context context) {
        _context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch drag counts here; a fling or the idle state leaves the keyboard as it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            SoftKeyboardUtil.hideKeyboard(_context, view);
        }
    }

    /**
     * Positions are not needed, because the state change alone triggers the hiding.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
