/*
 * Date strategy variant whose useDeliveryDate always reports true.
 */
package com.pelmeria.android.component.order.orderdatestrategy

class DeliveryOrderDateStrategy : OrderDateStrategy {
    override val useDeliveryDate: Boolean
        get() = true
}
