/*
 * Style for a checkbox that carries a color list, which can vary by state such as checked.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CheckboxStyle extends Style {

    void setColor(ColorStateList color);
    ColorStateList getColor();
}
