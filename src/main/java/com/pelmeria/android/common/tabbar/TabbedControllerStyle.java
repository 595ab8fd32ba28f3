/*
 * Declares the style object that supplies a tabbed controller's background color.
 */
package com.pelmeria.android.common.tabbar;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabbedControllerStyle {

    int getBackground();

    void setBackground(int color);
}
