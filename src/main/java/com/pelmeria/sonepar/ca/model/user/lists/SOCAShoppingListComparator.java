/*
 * Orders shopping lists for this shop by reporting every pair as equal, so any stable sort that
 * uses it keeps the lists in their incoming order.
 */
package com.pelmeria.sonepar.ca.model.user.lists;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = ShoppingListComparator.class)
public class SOCAShoppingListComparator implements ShoppingListComparator{

    @Override
    public int compare(ShoppingList a, ShoppingList b) {
        return 0;
    }
}
