/*
 * Product id interface for the start-payment request. The checkout step sets paymentType through
 * it before the request executes.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment

import com.pelmeria.android.component.checkout.steps.CheckoutRequest
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAStartPaymentResponse
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface StartPaymentRequest : CheckoutRequest<SOCAStartPaymentResponse> {
    var paymentType: SOCAPaymentType
}
