/*
 * Wraps one shopping list for the list UI, sets ShoppingListItem as the product id that selects
 * the cell, and orders models by list name.
 */
package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ShoppingListItemModel extends ItemModelBase implements Comparable<ShoppingListItemModel>
{
    private ShoppingList _shoppingList;

    public ShoppingListItemModel(ShoppingList shoppingList)
    {
        _shoppingList = shoppingList;

        setProductId(ShoppingListItem.class);
    }

    @Override
    public int compareTo(ShoppingListItemModel otherItem)
    {
        String label      = getShoppingList().getName();
        String otherLabel = otherItem.getShoppingList().getName();
        return label.compareTo(otherLabel);
    }

    public ShoppingList getShoppingList()
    {
        return _shoppingList;
    }
}
