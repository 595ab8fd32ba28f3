/*
 * Declares the CA shop's remote checkout calls on top of CheckoutService. A payment is started for
 * a checkout, either by method alone or with a stored card's alias and expiry. The order is then
 * placed with the transaction id that the payment produced.
 */
package com.pelmeria.sonepar.ca.component.checkout.remoting

import com.pelmeria.android.component.checkout.remoting.CheckoutService
import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.checkout.remoting.UnknownStateException
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAStartPaymentResponse

/**
 * Checkout service of the CA shop, with payment support
 */
interface CACheckoutService: CheckoutService {

    /**
     * Method-only overload, used for every payment type except a stored payment method.
     */
    @Throws(PaymentException::class, OrderException::class, FatalOrderException::class)
    fun startPayment(checkoutId: String, paymentMethod: String): SOCAStartPaymentResponse

    /**
     * Stored-card overload that adds the saved alias and its expiry month and year.
     */
    @Throws(PaymentException::class, OrderException::class, FatalOrderException::class)
    fun startPayment(checkoutId: String, paymentMethod: String, alias: String, expiryMonth: Int, expiryYear: Int): SOCAStartPaymentResponse

    /**
     * Unlike the payment calls, this one also lists UnknownStateException.
     */
    @Throws(PaymentException::class, OrderException::class, FatalOrderException::class, UnknownStateException::class)
    fun placeOrder(checkoutId: String, transactionId: String): OrderResponse
}
