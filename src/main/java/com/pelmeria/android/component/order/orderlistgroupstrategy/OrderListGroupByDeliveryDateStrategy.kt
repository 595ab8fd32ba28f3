/*
 * Groups orders by date through a DateGrouper, using the delivery date except for cancelled
 * orders, which use the order date. Titles come from the same DateGrouper instance, so group ids
 * and titles stay consistent.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.DateGrouper
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState

class OrderListGroupByDeliveryDateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        private val dateGrouper = DateGrouper()

        override fun getGroupId(order: Order): Int? {
            val referenceDate = if (order.orderState === OrderState.CANCELLED) {
                order.orderDate
            } else {
                order.deliveryDate
            }
            // Whatever id DateGrouper gives for the chosen date, including null, is returned
            // unchanged.
            return dateGrouper.getGroupId(referenceDate)
        }

        override fun getTitle(context: Context, groupId: Int): String? {
            return dateGrouper.getTitle(context, groupId)
        }
    }
}
