/*
 * Declares the values a toolbar style exposes, namely logo, title and accent colors, elevation and
 * the menu item text style, with setters for all of them except the text style.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ToolbarStyle extends Style {
    int getLogoColor();
    int getTitleColor();
    float getElevation();
    ColorStateList getAccentColor();
    TextStyle getMenuItemTextStyle();

    void setLogoColor(int color);
    void setTitleColor(int color);
    void setElevation(float elevation);
    void setAccentColor(ColorStateList accentColor);
}
