/*
 * Builds the "title: date" line shown for an order. Only when useDeliveryDate is set does it look
 * at the order state: a closed order shows its delivery date under the delivered title, and a
 * cancelled order shows only the cancelled text. Every other case uses the order date under the
 * ordered title.
 */
package com.pelmeria.android.component.order

import android.content.Context

import com.pelmeria.android.model.user.order.Order
import com.pelmeria.android.resources.order.OrderState
import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.ifxshop.R

object OrderStateWithDateFormatter {
    fun formatDate(
            order: Order, useDeliveryDate: Boolean, context: Context,
            orderListItemFactory: OrderListItemFactory
    ): String {
        val text = if (useDeliveryDate) {
            when (order.orderState) {
                OrderState.CLOSED -> formatDate(
                    order.deliveryDate,
                    R.string.delivered,
                    context,
                    orderListItemFactory
                )
                OrderState.CANCELLED -> context.getString(R.string.order_state_cancelled)
                else -> null
            }
        } else {
            null
        }
        // The elvis fallback covers both useDeliveryDate false and states other than CLOSED or
        // CANCELLED. For example, an open order with useDeliveryDate true still yields the ordered
        // title and the order date.
        return text ?: formatDate(order.orderDate, R.string.ordered, context, orderListItemFactory)
    }

    private fun formatDate(
            date: DateTime?, title: Int, context: Context,
            orderListItemFactory: OrderListItemFactory
    ): String {
        // A null date gets the placeholder string instead of a formatted date. A closed order
        // without a delivery date therefore reads as the delivered title, a colon and a space,
        // then the placeholder.
        val formattedDate =
            if (date == null) context.getString(R.string.resource_unavailable_placeholder) else orderListItemFactory.formatDateShort(
                date
            )
        return context.getString(title) + ": " + formattedDate
    }
}
