/*
 * Settings for the indicator dots, declared as a product id that the component factory resolves.
 * It carries a background drawable resource id plus a size and a spacing, which the indicator UI
 * reads and converts from dp to pixels.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ViewPagerIndicatorStyle extends LinearLayoutStyle {

    float getElementSize();

    int getElementBackground();

    void setElementSpacing(float elementSpacing);

    float getElementSpacing();

    void setElementBackground(int elementBackground);

    void setElementSize(float elementSize);
}
