/*
 * Contract for image styling: size bounds, scale type, tint, corner radius and border color, on
 * top of the base Style.
 */
package com.pelmeria.android.ui.image;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageStyle extends Style {
    /**
     * Sentinel for setTint that removes the tint. Because it equals 0, a color value of 0 can't be
     * set as a tint through setTint.
     */
    public static final int NO_TINT = 0;

    float getMaxWidth();

    void setMaxWidth(float maxWidth);

    float getMaxHeight();

    void setMaxHeight(float maxHeight);

    ImageView.ScaleType getScaleType();

    void setScaleType(ImageView.ScaleType scaleType);

    ColorStateList getTint();

    void setTint(int color);

    void setTintColorResourceId(int resourceId);

    void setTintColorStateList(ColorStateList colorList);

    float getCornerRadius();

    void setCornerRadius(float cornerRadius);

    int getBorderColor();

    void setBorderColor(int borderColor);
}
