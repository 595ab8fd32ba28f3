/*
 * Extends the SOCA checkout coordinator for in-store checkout by writing the warehouse number into
 * the checkout data fields, then running the inherited setup.
 */
package com.pelmeria.sonepar.ca.component.checkout

import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.sonepar.ca.component.checkout.model.SOCACheckoutDataFields
import com.pelmeria.utils.componentfactory.Product

@Product(
    productId = InStoreCheckoutCoordinatorStrategy::class,
    path = "commerce/wholesale/ca"
)
class SOCAInStoreCheckoutCoordinatorStrategy : SOCACheckoutCoordinatorStrategy(),
    InStoreCheckoutCoordinatorStrategy {

    /**
     * Must be set before setup runs; reading it unset throws UninitializedPropertyAccessException.
     */
    override lateinit var warehouseNumber: String

    /**
     * The cast throws ClassCastException unless the fields are SOCACheckoutDataFields.
     */
    override fun setup(
        checkoutSteps: List<CheckoutStep?>, checkoutModel: CheckoutModel, onCompletion: Runnable
    ) {
        (checkoutModel.checkoutData.fields as SOCACheckoutDataFields)
            .setInStoreCheckoutWarehouseNumber(warehouseNumber)
        super<SOCACheckoutCoordinatorStrategy>.setup(checkoutSteps, checkoutModel, onCompletion)
    }
}
