/*
 * Maps an Availability to the drawable and text color used to show it, as a component-factory
 * product.
 */
package com.pelmeria.android.component.common.availability;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityVisualizationStrategy {

    Drawable getButtonDrawable(Availability availability, int defStyleAttrs);

    @ColorInt
    int getTextColor(Availability availability);
}
