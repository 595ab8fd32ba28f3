package com.pelmeria.android.component.common.picker.header;

import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Background settings for the quantity picker header; each setter replaces the background set by
 * the others.
 */
@ProductId
public interface QuantityPickerHeaderStyle {

    /**
     * Apply background color
     * @param rgb  Color
     */
    void setBackgroundColor(int rgb);

    /**
     * Apply background drawable
     * @param background Background drawable
     */
    void setBackgroundDrawable(Drawable background);

    /**
     * Apply background drawable from resource id
     * @param resId Resource id int
     */
    void setBackgroundResourceId(int resId);

    /**
     * Background accessor
     * @return Background drawable
     */
    Drawable getBackground();
}
