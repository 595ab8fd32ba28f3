/*
 * Declares the in-store checkout strategy: a checkout coordinator strategy that also carries a
 * mutable warehouse number.
 */
package com.pelmeria.sonepar.ca.component.checkout

import com.pelmeria.android.component.checkout.CheckoutCoordinatorStrategy
import com.pelmeria.utils.componentfactory.ProductId

/**
 * @see SOCAInStoreCheckoutCoordinatorStrategy
 */
@ProductId
interface InStoreCheckoutCoordinatorStrategy : CheckoutCoordinatorStrategy {
    var warehouseNumber: String
}
