/*
 * Tabbed controller whose bar sits at the top, with the position fixed in the constructor and the
 * shared tab-bar behavior in TabbedControllerBase. This class fills two hooks of that base class:
 * one supplies a TopTabBarStyle from the component factory, the other gives the tab bar's root
 * view a fixed view id.
 */
package com.pelmeria.android.common.tabbar.top;

import com.pelmeria.android.common.tabbar.TabbedControllerBase;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarUI;
import com.pelmeria.android.ui.tabbar.TopTabBarStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * # DefaultTopTabbedController class
 *
 * Represents a top tab bar.  Uses {@link TopTabBarStyle} defined in {@link com.pelmeria.android.ui.tabbar}.
 */
@Product(path = "commerce", productId = TopTabbedController.class)
public class DefaultTopTabbedController extends TabbedControllerBase implements TopTabbedController, ComponentAssembly {

    /**
     * ## constructors
     */
    public DefaultTopTabbedController() {
        super(TabBarPosition.TOP);
    }


    /**
     * ## implementation of TabbedControllerBase
     */
    @Override
    protected TabBarStyle createTabBarStyle(ComponentFactory factory) {
        return factory.create(TopTabBarStyle.class);
    }

    @Override
    protected void setTabBarId(TabBarUI tabBarUI) {
        // The id goes on the root view returned by getRoot, not on the TabBarUI object itself.
        tabBarUI.getRoot().setId(R.id.topTabBar);
    }

}
