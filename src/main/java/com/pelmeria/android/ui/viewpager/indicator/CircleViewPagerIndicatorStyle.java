/*
 * Style of the page indicator: three colors as ints and a radius, read-only since no setters are
 * declared.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CircleViewPagerIndicatorStyle extends Style {

    int getFillColor();

    int getPageColor();

    int getStrokeColor();

    /**
     * In dp.
     */
    float getRadius();

}
