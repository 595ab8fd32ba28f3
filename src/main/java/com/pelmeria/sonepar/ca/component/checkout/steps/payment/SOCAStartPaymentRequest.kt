/*
 * Sends the start-payment call for the chosen payment type and returns the server's response,
 * which holds the mobile token. sendRequest maps the type to a Datatrans payment method
 * identifier. It picks the stored-card overload when a saved alias is in use. A PaymentException
 * is not rethrown: it yields a null result and an error dialog whose callback reports the request
 * error. paymentType must be set before the request runs, and so must aliasPaymentMethod for
 * stored methods.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment

import android.os.Handler
import android.os.Looper

import ch.datatrans.payment.AliasPaymentMethod
import ch.datatrans.payment.AliasPaymentMethodCreditCard
import ch.datatrans.payment.PaymentMethodType

import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.checkout.remoting.CACheckoutService
import com.pelmeria.sonepar.ca.component.checkout.remoting.PaymentException
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAStartPaymentResponse
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/ca", productId = StartPaymentRequest::class)
class SOCAStartPaymentRequest : CheckoutRequestBase<SOCAStartPaymentResponse, CACheckoutService>(CACheckoutService::class.java, true),
        StartPaymentRequest {

    /**
     * Must be assigned before execution; reading it while unset throws.
     */
    override lateinit var paymentType: SOCAPaymentType

    /**
     * Read only for STORED_PAYMENT_METHOD. There it must be non-null and a credit-card alias, or
     * the parse or the cast throws.
     */
    var aliasPaymentMethod: AliasPaymentMethod? = null

    @Throws(FatalOrderException::class, OrderException::class)
    override fun sendRequest(service: CACheckoutService): SOCAStartPaymentResponse? {
        try {
            var paymentMethodType = parsePaymentType(paymentType)
            if (paymentType == SOCAPaymentType.STORED_PAYMENT_METHOD) {
                var aliasPayment = aliasPaymentMethod as AliasPaymentMethodCreditCard
                return service.startPayment(checkoutId,
                        paymentMethodType,
                        aliasPayment.alias,
                        aliasPayment.expiryDateMonth,
                        aliasPayment.expiryDateYear)
            } else {
                return service.startPayment(checkoutId, paymentMethodType)
            }
        } catch(e: PaymentException) {
            // A null result marks the failure, and the dialog reports it instead of an exception.
            showPaymentErrorDialog()
            return null
        }

    }

    private fun showPaymentErrorDialog() {

        // Show the dialog on the main thread
        Handler(Looper.getMainLooper()).post {
            // notifyRequestError is passed as the dialog's callback rather than called here.
            createErrorDialog(R.string.checkout_payment_error_title,
                    R.string.checkout_payment_error_msg, Runnable { notifyRequestError() })
        }
    }

    /**
     * For example, VISA maps to PaymentMethodType.VISA's identifier, while a stored method uses
     * the identifier of its own alias type.
     */
    private fun parsePaymentType(paymentType: SOCAPaymentType): String {
        var paymentTypeString: String
        when(paymentType) {
            SOCAPaymentType.STORED_PAYMENT_METHOD -> paymentTypeString = aliasPaymentMethod!!.type.identifier
            SOCAPaymentType.MASTERCARD -> paymentTypeString = PaymentMethodType.MASTERCARD.identifier
            SOCAPaymentType.VISA -> paymentTypeString = PaymentMethodType.VISA.identifier
            SOCAPaymentType.AMERICAN_EXPRESS -> paymentTypeString = PaymentMethodType.AMEX.identifier
            else -> {
                IfxAssert.debugFail("Unsupported operation");
                paymentTypeString = ""
            }
        }
        return paymentTypeString
    }
}
