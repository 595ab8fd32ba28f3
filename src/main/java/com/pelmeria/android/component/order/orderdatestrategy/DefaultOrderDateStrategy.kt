/*
 * Default date strategy, marked as the commerce product for OrderDateStrategy; delivery date off.
 */
package com.pelmeria.android.component.order.orderdatestrategy

import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderDateStrategy::class)
class DefaultOrderDateStrategy : OrderDateStrategy {
    override val useDeliveryDate: Boolean = false
}
