package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the basket tab while the current role may read the basket.
 */
@Product(path = "commerce", productId = BasketTabVisibilityController.class)
public class PermissionBasketTabVisibilityController extends TabPermissionVisibilityController
        implements BasketTabVisibilityController {

    public PermissionBasketTabVisibilityController() {
        // The superclass shows the tab only while the current role holds READ_BASKET.
        super(Permission.READ_BASKET);
    }
}
