package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Row showing one shopping list, bound to a ShoppingListItemModel.
 */
@ProductId
public interface ShoppingListItem extends Item<ShoppingListItemModel>, ComponentAssembly {
}
