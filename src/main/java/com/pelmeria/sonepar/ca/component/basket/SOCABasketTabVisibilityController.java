/*
 * Decides whether the basket tab is shown for the commerce/wholesale/ca product path. A logged-in
 * user for whom CAAccountDomainQualifier.withUserDomainQualifier() returns null always gets the
 * tab. Every other case falls back to the permission-based rule of the parent class.
 */
package com.pelmeria.sonepar.ca.component.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.basket.PermissionBasketTabVisibilityController;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.sonepar.ca.component.account.CAAccountDomainQualifier;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = BasketTabVisibilityController.class)
public class SOCABasketTabVisibilityController extends PermissionBasketTabVisibilityController {

    @Override
    public void onRoleUpdated(Role role) {
        if (App.getInstance().getLoginService().isLoggedIn()) {
            // Returning right after setShowTab(true) skips the parent's role check entirely for
            // this case.
            if (CAAccountDomainQualifier.withUserDomainQualifier() == null) {
                setShowTab(true);
                return;
            }
        }

        // Reached when not logged in or when a domain qualifier exists, so the parent's permission
        // rule for the role applies.
        super.onRoleUpdated(role);
    }
}
