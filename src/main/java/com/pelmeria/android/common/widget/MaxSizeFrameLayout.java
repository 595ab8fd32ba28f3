/*
 * Wraps a FrameLayout so that each measure pass first caps the width and height specs it receives
 * at the configured maximums and then measures as usual. Setting either maximum requests a new
 * layout, so the cap takes effect on the next pass.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that never measures larger than its maximum width and height (pixels).
 */
public class MaxSizeFrameLayout extends FrameLayout {

    /**
     * Integer.MAX_VALUE, like any value of zero or less, means no cap.
     */
    private int _maxWidth = Integer.MAX_VALUE;
    private int _maxHeight = Integer.MAX_VALUE;

    public MaxSizeFrameLayout(Context context) {
        super(context);
    }

    public MaxSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        _maxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        _maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is capped on its own; the frame and its children then measure against the
        // capped specs.
        super.onMeasure(limit(widthMeasureSpec, _maxWidth), limit(heightMeasureSpec, _maxHeight));
    }

    private static int limit(int measureSpec, int max) {
        // No cap: the parent's spec passes through unchanged.
        if (max <= 0 || max == Integer.MAX_VALUE) {
            return measureSpec;
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            // With no size offered, the max becomes an upper bound, so the frame may still be
            // smaller.
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        // The parent's mode is kept and only the size is lowered, e.g. EXACTLY 1200 with max 800
        // becomes EXACTLY 800, while AT_MOST 500 stays AT_MOST 500.
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
