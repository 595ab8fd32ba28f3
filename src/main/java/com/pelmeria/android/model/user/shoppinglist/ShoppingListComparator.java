package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * Order in which shopping lists are shown.
 */
@ProductId
public interface ShoppingListComparator extends Comparator<ShoppingList> {
}
