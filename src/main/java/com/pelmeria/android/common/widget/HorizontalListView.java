/*
 * Uses LinearLayout's middle divider as the gap between items instead of margins.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row of items separated by a blank divider of the divider width (pixels).
 */
public class HorizontalListView extends LinearLayout {

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDividerWidth(int width) {
        GradientDrawable divider = new GradientDrawable();
        // Color 0 is fully transparent, so the divider only takes up space; in a horizontal row
        // only its width matters.
        divider.setColor(0);
        divider.setSize(width, 0);
        setDividerDrawable(divider);
        // A width of zero or less turns dividers off rather than drawing empty ones.
        setShowDividers(width > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }
}
