/*
 * Creates and stores a new named, dated shopping list, optionally filled from given positions, and
 * is registered as the ShoppingListFactory product under the commerce path. The list gets a fresh
 * id from the app's id generator and is created through the resource model manager with fields
 * from createShoppingListFields.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ShoppingListFactory.class)
public class DefaultShoppingListFactory implements ShoppingListFactory {
    // ShoppingListFactory

    @Override
    public ShoppingList createShoppingList(String name, List<Position> positionList) {
        App app = App.getInstance();
        ShoppingListFields shoppingListFields = createShoppingListFields();

        IdentByteArray shoppingListId = app.getIdGenerator().generateShoppingListId();
        ShoppingList shoppingList = (ShoppingList) app.getResourceModelManager().createModel(ResourceId.LIST, shoppingListId, new com.pelmeria.android.resources.lists.ShoppingList(shoppingListFields));
        IfxAssert.assertNotNull(shoppingList, "Could not create list with id " + shoppingListId);

        shoppingList.setName(name);
        shoppingList.setDate(DateTime.now());
        // With positions, saving happens inside ListUtil.copyToShoppingList, which saves only when
        // at least one position was copied; with no positions, the list is saved here directly.
        if (positionList != null && !positionList.isEmpty()) {
            ListUtil.copyToShoppingList(positionList, shoppingList);
        } else {
            shoppingList.save();
        }

        return shoppingList;
    }

    // protected

    protected ShoppingListFields createShoppingListFields() {
        // Protected, so a subclass can supply other list fields.
        return CoreService.getResource(ResourceId.LIST).createInstance(ShoppingListFields.class);
    }
}
