/*
 * Provides the commerce tabbed controller with its tab bar placed below the pager. It sets a fixed
 * view id on the tab bar root and builds the bar's style from the bottom tab bar style class. All
 * other tab and pager handling comes from TabbedControllerBase.
 */
package com.pelmeria.android.common.tabbar.bottom;

import com.pelmeria.android.common.tabbar.TabbedControllerBase;
import com.pelmeria.android.ui.tabbar.BottomTabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BottomTabbedController.class)
public class DefaultBottomTabbedController extends TabbedControllerBase implements BottomTabbedController {

    public DefaultBottomTabbedController() {
        // BOTTOM has index 1, so the tab bar is inserted after the pager in the vertical layout.
        super(TabbedControllerBase.TabBarPosition.BOTTOM);
    }

    @Override
    protected void setTabBarId(TabBarUI tabBar) {
        // Called during assemble, right after the tab bar is created and before it is placed in
        // the layout.
        tabBar.getRoot().setId(R.id.bottomTabBar);
    }

    @Override
    protected TabBarStyle createTabBarStyle(ComponentFactory componentFactory) {
        return componentFactory.create(BottomTabBarStyle.class);
    }
}
