package com.pelmeria.android.component.search.attribute.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container of the view that edits an attribute in the attribute search header.
 */
public class EditViewLayout extends FrameLayout {

    /**
     * There is only a Context constructor, so the view is built in code and cannot be inflated
     * from XML.
     */
    public EditViewLayout(Context context) {
        super(context);
    }
}
