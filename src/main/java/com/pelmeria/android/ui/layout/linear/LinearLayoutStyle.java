/*
 * Style of a linear layout holding orientation, gravity and baseline alignment as plain values,
 * each with a getter and setter.
 */
package com.pelmeria.android.ui.layout.linear;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LinearLayoutStyle extends Style {

    int getOrientation();

    void setOrientation(int orientation);

    int getGravity();

    void setGravity(int gravity);

    boolean getBaselineAligned();

    void setBaselineAligned(boolean baselineAligned);

}
