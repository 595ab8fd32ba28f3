/*
 * Replaces each incoming measure spec with an exact one before FrameLayout measures its children,
 * so the frame takes its wished size, capped by what the parent allows.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame of a wished width and height (pixels, 0 for none) that shrinks to fit when its parent
 * offers less room.
 */
public class FittingFrameLayout extends FrameLayout {

    private int _width;
    private int _height;

    public FittingFrameLayout(Context context) {
        super(context);
    }

    public FittingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth(int width) {
        _width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        _height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fit(widthMeasureSpec, _width), fit(heightMeasureSpec, _height));
    }

    private static int fit(int measureSpec, int wished) {
        // A wished size of zero or less leaves the parent's spec untouched.
        if (wished <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int available = MeasureSpec.getSize(measureSpec);
        // With no limit from the parent, the wished size is used; otherwise the smaller one wins.
        // For example, wished 300 against AT_MOST or EXACTLY 200 gives EXACTLY 200, and wished 150
        // against EXACTLY 200 gives EXACTLY 150.
        int size = mode == MeasureSpec.UNSPECIFIED ? wished : Math.min(wished, available);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }
}
