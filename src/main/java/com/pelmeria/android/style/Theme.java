/*
 * Supplies the app-wide look as getters: colors as ints for each screen area, primary and
 * secondary fonts, three font sizes, default padding and spacing, and a minimal cell height.
 */
package com.pelmeria.android.style;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface Theme {

    int getNavigationBarTitleColor();

    int getNavigationBarBackgroundColor();

    int getNavigationBarAccentColor();

    int getLoginBackgroundColor();

    int getLoginForegroundColor();

    int getTabBarBackgroundColor();

    int getTabBarActiveColor();

    int getTabBarInactiveColor();

    int getSyncBackgroundColor();

    int getSyncForegroundColor();

    int getAccentColor();

    int getPrimaryTextColor();

    int getSecondaryTextColor();

    int getLinkColor();

    Font getPrimaryTextFont();

    Font getSecondaryTextFont();

    float getFontSizeSmall();

    float getFontSizeDefault();

    float getFontSizeLarge();

    /**
     * Returns the same Padding type that Style.setPadding accepts, so it can be passed straight to
     * a style.
     */
    Padding getDefaultPadding();

    float getDefaultSpacing();

    float getDefaultMinimalCellHeight();
}
