/*
 * Groups orders by their order date alone. One DateGrouper, held by the anonymous grouper,
 * supplies both group ids and titles, so getGroupId and getTitle share the same instance.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.DateGrouper
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order

class OrderListGroupByOrderDateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        private val dateGrouper = DateGrouper()

        override fun getGroupId(order: Order): Int? {
            return dateGrouper.getGroupId(order.orderDate)
        }

        override fun getTitle(context: Context, groupId: Int): String? {
            return dateGrouper.getTitle(context, groupId)
        }
    }
}
