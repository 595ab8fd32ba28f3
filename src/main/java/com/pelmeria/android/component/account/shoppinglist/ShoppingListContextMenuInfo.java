package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

/**
 * Carries the long-pressed shopping list to the context menu and its items.
 */
public class ShoppingListContextMenuInfo implements ContextMenu.ContextMenuInfo
{
    private final ShoppingList _shoppingList;

    /**
     * Holds the long-pressed list for the menu items to act on; the reference is fixed for the
     * lifetime of this info.
     */
    public ShoppingListContextMenuInfo(ShoppingList shoppingList)
    {
        _shoppingList = shoppingList;
    }

    public ShoppingList getShoppingList()
    {
        return _shoppingList;
    }
}
