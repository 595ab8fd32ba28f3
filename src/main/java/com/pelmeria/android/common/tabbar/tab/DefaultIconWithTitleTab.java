/*
 * Shows a tab as a TabUI carrying an icon and a title, while TabBase holds the tab's content
 * controller. The component factory calls assemble, which is the only place the TabUI is created,
 * so assemble must run before configure, getTabItem or either setTitle overload. configure stores
 * the content controller first and then passes the title and icon resource ids to the TabUI.
 */
package com.pelmeria.android.common.tabbar.tab;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.tab.TabUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * # DefaultIconWithTitleTab class
 *
 * Default {@link IconWithTitleTab} implementation.  Graphical representation of a tab using components
 * from {@link com.pelmeria.android.ui}.
 */
@Product(path = "commerce", productId = IconWithTitleTab.class)
public class DefaultIconWithTitleTab extends TabBase implements IconWithTitleTab, ComponentAssembly {

    /**
     * ## properties
     */
    private TabUI _tabUI;

    /**
     * ## public methods
     */
    @Override
    public void configure(int titleId, int iconId, ViewController tabContent) {
        setContentController(tabContent);
        _tabUI.setTitle(titleId);
        _tabUI.setIcon(iconId);
    }

    /**
     * ## implementation of Tab
     */
    @Override
    public ComponentUI getTabItem() {
        return _tabUI;
    }

    @Override
    public void setTitle(int id) {
        _tabUI.setTitle(id);
    }

    @Override
    public void setTitle(String title) {
        _tabUI.setTitle(title);
    }

    /**
     * ## implementation of {@link ComponentAssembly}
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The only assignment of _tabUI; every other method in this class reads it.
        _tabUI = factory.create(TabUI.class);
    }

}
