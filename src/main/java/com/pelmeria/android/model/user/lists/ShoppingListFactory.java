package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Creates new shopping lists with a name and initial positions.
 */
@ProductId
public interface ShoppingListFactory {

    /**
     * Returns the new list with the given name and initial positions.
     */
    ShoppingList createShoppingList(String name, List<Position> positions);
}
