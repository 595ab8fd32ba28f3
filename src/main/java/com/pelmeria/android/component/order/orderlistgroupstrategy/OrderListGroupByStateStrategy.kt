/*
 * Groups orders into three fixed buckets by state and titles them from string resources. The ids
 * that getGroupId produces are exactly the ones getTitle knows. Marked as the commerce product for
 * OrderListGroupStrategy.
 */
package com.pelmeria.android.component.order.orderlistgroupstrategy

import android.content.Context
import com.pelmeria.android.component.order.OrderGrouper
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderListGroupStrategy::class)
class OrderListGroupByStateStrategy : OrderListGroupStrategy {

    override val grouper: OrderGrouper = object : OrderGrouper() {
        override fun getGroupId(order: Order): Int? {
            // Pending and partially delivered share id 0, closed is 1 and cancelled is 2. The when
            // has no else, so it must cover every OrderState.
            return when (order.orderState) {
                OrderState.PENDING, OrderState.PARTIALLY_DELIVERED -> 0
                OrderState.CLOSED -> 1
                OrderState.CANCELLED -> 2
            }
        }

        override fun getTitle(context: Context, groupId: Int): String? {
            return when (groupId) {
                0 -> context.getString(R.string.order_state_pending)
                1 -> context.getString(R.string.order_state_closed)
                2 -> context.getString(R.string.order_state_cancelled)
                else -> {
                    IfxAssert.debugFail("OrderStateGrouper: Invalid group id " + groupId)
                    null
                }
            }
        }
    }
}
