/*
 * Declares how callers read, create and delete the user's shopping lists. Callers can also
 * subscribe, through the nested observer, to changes of the whole set of lists.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * The user's shopping lists.
 */
@ProductId
public interface ShoppingListManager {

    /**
     * Told when the shopping lists change.
     */
    interface Observer {
        void onListsUpdated(List<ShoppingList> shoppingLists);
    }

    void addObserver(Observer observer, boolean fireNow);

    void removeObserver(Observer observer);

    /**
     * Takes a name and the positions the new list starts with, the same inputs that
     * ShoppingListFactory takes.
     */
    ShoppingList createShoppingList(String name, List<Position> positions);

    void deleteAll();

    ShoppingList getList(Ident id);

    List<ShoppingList> getLists();
}
