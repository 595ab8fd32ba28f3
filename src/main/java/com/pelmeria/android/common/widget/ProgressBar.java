package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontal progress bar that takes its progress as a fraction from 0 to 1.
 */
public class ProgressBar extends android.widget.ProgressBar {

    /**
     * Progress is kept in thousandths: a fraction of 0.4567 becomes round(456.7) = 457.
     */
    private static final int STEPS = 1000;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(STEPS);
    }

    public void setProgress(float fraction) {
        // Fractions outside 0..1 are clamped to 0 or 1. NaN comes out as 0.
        setProgress(Math.round(Math.max(0f, Math.min(1f, fraction)) * STEPS));
    }
}
