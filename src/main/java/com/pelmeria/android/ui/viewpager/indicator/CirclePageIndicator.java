/*
 * Subclass of the viewpagerindicator library's circle indicator, whose only addition is a static
 * helper. That helper passes a dp radius to CircleViewPagerIndicatorBinding.setRadius.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmeria.android.style.bindings.CircleViewPagerIndicatorBinding;

/**
 * The circle indicator of circle_view_pager_indicator_ui; its binding sets the radius in dp.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation calls, with the XML attributes.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDpRadius(CirclePageIndicator indicator, float radiusInDp) {
        CircleViewPagerIndicatorBinding.setRadius(indicator, radiusInDp);
    }

}
