/*
 * Holds the one background color a tabbed controller uses, starting transparent, and is annotated
 * as the commerce product for TabbedControllerStyle.
 */
package com.pelmeria.android.common.tabbar;

import android.graphics.Color;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TabbedControllerStyle.class)
public class DefaultTabbedControllerStyle implements TabbedControllerStyle {

    private int _background = Color.TRANSPARENT;

    @Override
    public int getBackground() {
        return _background;
    }

    @Override
    public void setBackground(int background) {
        _background = background;
    }
}
