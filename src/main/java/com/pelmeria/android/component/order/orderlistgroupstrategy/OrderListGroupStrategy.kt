/*
 * Exposes the order grouper a list uses to section its orders.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import com.pelmeria.android.component.order.OrderGrouper

interface OrderListGroupStrategy {
    val grouper: OrderGrouper
}
