/*
 * Builds the view controllers for two order-list tabs: one for pending orders and one for
 * delivered orders. Each method wraps a DefaultOrderListController around an anonymous Filter on
 * the order state. It then sets a date strategy, a grouping strategy, an icon strategy and a title
 * before returning the controller. The two tabs differ in which states they match, which date they
 * group by and whether a track category is set.
 */
package com.pelmeria.android.component.order.tabbed

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.order.controller.DefaultOrderListController
import com.pelmeria.android.component.order.orderdatestrategy.DefaultOrderDateStrategy
import com.pelmeria.android.component.order.orderdatestrategy.DeliveryOrderDateStrategy
import com.pelmeria.android.component.order.ordericonstrategy.DefaultOrderIconStrategy
import com.pelmeria.android.component.order.ordericonstrategy.PendingOrderIconStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupByDeliveryDateStrategy
import com.pelmeria.android.component.order.orderlistgroupstrategy.OrderListGroupByOrderDateStrategy
import com.pelmeria.android.model.filter.Filter
import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(
        productId = OrderListControllerFactory::class,
        path = "commerce")
class DefaultOrderListControllerFactory: OrderListControllerFactory {

    override fun pendingController(): ViewController {
        // The pending filter matches PENDING and PARTIALLY_DELIVERED orders, so a partially
        // delivered order stays in this list.
        val filter = object : Filter<Order> {
            override fun matches(item: Order): Boolean {
                return item.orderState == OrderState.PENDING || item.orderState == OrderState.PARTIALLY_DELIVERED
            }
        }
        val controller = DefaultOrderListController(filter)
        // The strategies are set right after construction, before the controller is handed out;
        // pending orders are grouped by order date.
        controller.setOrderDateStrategy(DefaultOrderDateStrategy())
        controller.setOrderListGroupStrategy(OrderListGroupByOrderDateStrategy())
        controller.setOrderIconStrategy(PendingOrderIconStrategy())
        controller.setTitle(R.string.track_and_trace_pending)
        // Only the pending controller sets trackCategory; the delivered controller keeps whatever
        // default DefaultOrderListController gives it.
        controller.trackCategory = DefaultTrackCategory.PendingOrders
        return controller
    }

    override fun deliveredController(): ViewController {
        // The delivered filter matches CANCELLED and CLOSED orders; an order in any state other
        // than these four matches neither filter.
        val filter = object : Filter<Order> {
            override fun matches(item: Order): Boolean {
                return item.orderState == OrderState.CANCELLED || item.orderState == OrderState.CLOSED
            }
        }
        val controller = DefaultOrderListController(filter)
        // The delivered list pairs DeliveryOrderDateStrategy with grouping by delivery date, where
        // the pending list uses order dates.
        controller.setOrderDateStrategy(DeliveryOrderDateStrategy())
        controller.setOrderListGroupStrategy(OrderListGroupByDeliveryDateStrategy())
        controller.setOrderIconStrategy(DefaultOrderIconStrategy())
        controller.setTitle(R.string.delivered)
        return controller
    }

}
