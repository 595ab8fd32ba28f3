package com.pelmeria.android.component.world;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Navigation bar style of the world screen: the app's toolbar style, which flavours can replace
 * for the world screen alone.
 */
@Product(path = "commerce", productId = WorldNavigationBarStyle.class)
@ProductId
public class WorldNavigationBarStyle extends ToolbarStyleBase implements ToolbarStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Order matters: the base assembly runs first, then the app's toolbar style product is
        // copied over it.
        copyFrom(factory.create(ToolbarStyle.class));
    }

    @Override
    protected TextStyle createMenuItemTextStyle(ComponentFactory factory) {
        // Menu items use the default text style product rather than one taken from the toolbar.
        return factory.create(TextStyle.class);
    }
}
