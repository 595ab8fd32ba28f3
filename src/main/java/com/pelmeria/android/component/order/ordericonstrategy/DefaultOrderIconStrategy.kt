/*
 * Default icon strategy, marked as the commerce product for OrderIconStrategy, returning the
 * act_order drawable.
 */
package com.pelmeria.android.component.order.ordericonstrategy

import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = OrderIconStrategy::class)
class DefaultOrderIconStrategy : OrderIconStrategy {
    override val iconId: Int? = R.drawable.act_order
}
