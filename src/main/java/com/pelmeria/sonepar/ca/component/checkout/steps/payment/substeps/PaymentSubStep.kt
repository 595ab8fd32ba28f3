package com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps

import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Resulting product ID of [SOCAPaymentSubStep].
 */
@ProductId
interface PaymentSubStep : CheckoutStep {

    /**
     * Must be set before the step starts, because payment process creation force-unwraps it and
     * throws on null.
     */
    var mobileToken: String?

    /**
     * Transaction ID from completed payment.
     */
    val transactionId: String?
}
