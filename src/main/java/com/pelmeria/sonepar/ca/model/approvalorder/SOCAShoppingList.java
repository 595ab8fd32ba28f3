/*
 * Overrides shopping list saving for a list whose id is still a temporary identifier. Instead of
 * calling the normal save, it keys the positions by identifier and writes them directly onto the
 * underlying list resource.
 */
package com.pelmeria.sonepar.ca.model.approvalorder;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.position.Position;

import java.util.Map;

public class SOCAShoppingList extends ShoppingList {

    @Override
    public void save() {
        if (getId() instanceof IdentTemp) {
            Map<IdentByteArray, Position> positions = PositionUtil.getPositionWithIds(getPositions());
            ((com.pelmeria.android.resources.lists.ShoppingList) getInstance()).setPositions(positions);
            // Listeners are notified by hand because the superclass save is skipped in this
            // branch.
            dispatchOnStateChanged();
        } else {
            super.save();
        }
    }
}
