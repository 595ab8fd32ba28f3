/*
 * Builds the export actions offered for basket, order and shopping list positions from the current
 * account role's permissions. The basket gets only the list actions (new list, extend list).
 * Orders and shopping lists also get a basket export first when UPDATE_BASKET is granted. The has*
 * methods mirror those same checks, so callers can tell whether the list would be non-empty. The
 * role is read from the App singleton on every call.
 */
package com.pelmeria.android.common.factory;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.export.BasketExportAction;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExtendListExportAction;
import com.pelmeria.android.component.common.export.NewListExportAction;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = ExportActionFactory.class)
public class DefaultExportActionFactory implements ExportActionFactory {

    @Override
    public List<ExportAction> getBasketExportActions(List<Position> positions) {
        return getCommonActions(positions);
    }

    @Override
    public List<ExportAction> getOrdersExportActions(List<Position> positions) {
        return getAllActions(positions);
    }

    @Override
    public List<ExportAction> getShoppinglistExportActions(List<Position> positions) {
        return getAllActions(positions);
    }

    @Override
    public boolean hasBasketExportActions() {
        Role role = App.getInstance().getAccount().getCurrentRole();

        // Basket positions never get a basket-export action, so only the two list permissions
        // count here.
        return role.hasPermission(Permission.CREATE_SHOPPINGLIST) || role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }

    @Override
    public boolean hasOrderExportActions() {
        Role role = App.getInstance().getAccount().getCurrentRole();

        // Same permissions that getAllActions checks, so this is true exactly when that list is
        // non-empty.
        return role.hasPermission(Permission.UPDATE_BASKET) || role.hasPermission(Permission.CREATE_SHOPPINGLIST) || role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }

    @Override
    public boolean hasShoppinglistExportActions() {
        Role role = App.getInstance().getAccount().getCurrentRole();

        return role.hasPermission(Permission.UPDATE_BASKET) || role.hasPermission(Permission.CREATE_SHOPPINGLIST) || role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }

    private List<ExportAction> getAllActions(List<Position> positions) {
        // Example: a role with UPDATE_BASKET and UPDATE_SHOPPINGLIST yields [BasketExportAction,
        // ExtendListExportAction], basket first.
        List<ExportAction> actions = new ArrayList<ExportAction>();

        Role role = App.getInstance().getAccount().getCurrentRole();

        if (role.hasPermission(Permission.UPDATE_BASKET))
            actions.add(new BasketExportAction(positions));

        actions.addAll(getCommonActions(positions));

        return actions;
    }

    private List<ExportAction> getCommonActions(List<Position> positions) {
        // Returns a new mutable list, empty when neither permission is held; every action receives
        // the same positions list.
        List<ExportAction> actions = new ArrayList<ExportAction>();

        Role role = App.getInstance().getAccount().getCurrentRole();

        if (role.hasPermission(Permission.CREATE_SHOPPINGLIST))
            actions.add(new NewListExportAction(positions));

        if (role.hasPermission(Permission.UPDATE_SHOPPINGLIST))
            actions.add(new ExtendListExportAction(positions));

        return actions;
    }

}
