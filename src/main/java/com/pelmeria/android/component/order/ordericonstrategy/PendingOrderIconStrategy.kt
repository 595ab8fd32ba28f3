/*
 * Icon strategy variant that always returns the delivery_order drawable id.
 */
package com.pelmeria.android.component.order.ordericonstrategy

import com.pelmeria.ifxshop.R

class PendingOrderIconStrategy : OrderIconStrategy {
    override val iconId: Int?
        get() = R.drawable.delivery_order
}
