/*
 * Visibility rule for the orders tab on the commerce path. All of the checking lives in the
 * permission-based base class; this type only supplies the order-reading permission that the base
 * class tests against the current role.
 */
package com.pelmeria.android.component.order;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the orders tab while the current role may read orders.
 */
@Product(path = "commerce", productId = OrdersTabVisibilityController.class)
public class PermissionOrdersTabVisibilityController extends TabPermissionVisibilityController
        implements OrdersTabVisibilityController {

    public PermissionOrdersTabVisibilityController() {
        super(Permission.READ_ORDER);
    }
}
