package com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps

import ch.datatrans.payment.AliasPaymentMethod

import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Resulting product ID of [SOCAPaymentMethodSubStep].
 */
@ProductId
interface PaymentMethodSubStep : CheckoutStep {

    /**
     * Current selected [SOCAPaymentType].
     */
    val selectedPaymentType: SOCAPaymentType

    /**
     * [AliasPaymentMethod] instance.
     */
    val aliasPaymentMethod: AliasPaymentMethod?
}
