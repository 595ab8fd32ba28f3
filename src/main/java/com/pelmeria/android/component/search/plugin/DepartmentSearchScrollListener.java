package com.pelmeria.android.component.search.plugin;

import android.content.Context;

import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;

/**
 * Scroll listener of a department list with a search field: scrolling hides the keyboard.
 */
public class DepartmentSearchScrollListener extends HideKeyboardOnScrollListener {

    /**
     * All behaviour is inherited; the context goes to the parent, which hides the keyboard on
     * scroll.
     */
    public DepartmentSearchScrollListener(Context context) {
        super(context);
    }
}
