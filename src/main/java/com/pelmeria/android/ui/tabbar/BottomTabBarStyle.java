/*
 * Tab bar style type adding nothing to TabBarStyle; used as a product id.
 */
package com.pelmeria.android.ui.tabbar;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BottomTabBarStyle extends TabBarStyle
{
}
