/*
 * Registers the shopping-lists screen for the commerce/wholesale/ca product path. It reuses the
 * default shopping-lists controller and only replaces the text shown when there are no shopping
 * lists.
 */
package com.pelmeria.sonepar.ca.component.account.shoppinglist;

import com.pelmeria.android.component.account.shoppinglist.DefaultShoppingListsViewController;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListsViewController;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * ViewController to show a list of shopping lists.
 */
@Product(path = "commerce/wholesale/ca", productId = ShoppingListsViewController.class)
public class SOCAShoppingListsViewController extends DefaultShoppingListsViewController {

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // The parent's assembly runs first, so the empty-list text set below is applied after the
        // default setup instead of being overridden by it.
        super.assemble(componentFactory, assemblyContext);
        _listUI.setEmptyListText(R.string.list_empty_shoppinglists);
    }
}
