package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list header holding inflated content. A ListView keeps a header's row even when the header is
 * gone, so hide collapses the row by hiding the content, and show brings it back.
 */
public class HeaderView extends FrameLayout {

    public HeaderView(Context context) {
        super(context);
    }

    public void hide() {
        setContentVisibility(View.GONE);
    }

    public void show() {
        setContentVisibility(View.VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        // Only direct children change. With all of them gone, a wrapping frame measures to its
        // padding alone, which collapses the row.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
