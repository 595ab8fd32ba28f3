/*
 * Creates a named shopping list. It builds the resource fields, takes a fresh id from the app's id
 * generator and registers a new list model under that id with the resource model manager. It then
 * names the list and either copies the given positions into it or saves it empty.
 */
package com.pelmeria.sonepar.ca.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.lists.DefaultShoppingListFactory;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.ShoppingListFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product (path = "commerce/wholesale/ca", productId = ShoppingListFactory.class)
public class SOCAShoppingListFactory extends DefaultShoppingListFactory implements ShoppingListFactory {

    @Override
    public ShoppingList createShoppingList(String name, List<Position> positions) {
        App app = App.getInstance();

        // create the list
        ShoppingListFields fields = createShoppingListFields();
        IdentByteArray listId = app.getIdGenerator().generateShoppingListId();
        ShoppingList newList = (ShoppingList) app.getResourceModelManager().
                                                createModel(ResourceId.LIST, listId,
                                                            new com.pelmeria.android.resources.lists.ShoppingList(fields));
        // If the model is null, creation stops here, and the assertion message includes the new
        // id.
        IfxAssert.assertNotNull(newList, "Could not create list with id " + listId);

        newList.setName(name);

        // Null and empty position lists both take the save branch, so the named list is saved even
        // with nothing in it; the copy branch makes no save call of its own.
        if (positions != null && !positions.isEmpty()) {
            ListUtil.copyToShoppingList(positions, newList);
        } else {
            newList.save();
        }

        return newList;
    }
}
