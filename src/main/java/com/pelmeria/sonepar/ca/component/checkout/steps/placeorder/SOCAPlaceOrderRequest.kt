/*
 * Places the order for the current checkout and handles the errors that placing it can raise.
 * sendRequest calls the checkout service with the transaction id from SOCACheckoutState when one
 * is set, and without it otherwise. After a successful call it saves the alias payment method held
 * in that state. A payment error or an unknown-state error is recorded in occurredException and
 * leads to an error dialog. That dialog is posted to the main looper, and its action reports a
 * normal or a fatal request error.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.placeorder

import android.content.Context
import android.os.Handler
import android.os.Looper
import ch.datatrans.payment.AliasPaymentMethod
import com.pelmeria.android.App
import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.checkout.remoting.UnknownStateException
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderRequest
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse
import com.pelmeria.android.model.user.lists.ListUtil
import com.pelmeria.android.model.user.lists.PositionList
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.checkout.SOCACheckoutState
import com.pelmeria.sonepar.ca.component.checkout.remoting.CACheckoutService
import com.pelmeria.sonepar.ca.component.checkout.remoting.PaymentException
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentMethodStorage
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce/wholesale/ca", productId = PlaceOrderRequest::class)
class SOCAPlaceOrderRequest private constructor() :
    CheckoutRequestBase<OrderResponse, CACheckoutService>(CACheckoutService::class.java, false),
    PlaceOrderRequest {

    @Inject
    lateinit var context: Context

    /**
     * Returns null when a PaymentException or UnknownStateException is caught. Any other exception
     * thrown by placeOrder is passed on to the caller.
     */
    @Throws(OrderException::class, FatalOrderException::class)
    override fun sendRequest(checkoutService: CACheckoutService): OrderResponse? {
        var response: OrderResponse? = null

        try {
            // A transaction id in the shared state selects the two-argument placeOrder call. When
            // it is absent, the call takes only the checkout id.
            val transactionId = SOCACheckoutState.transactionId
            if(transactionId != null) {
                val checkoutId = checkoutId
                response = checkoutService.placeOrder(checkoutId, transactionId)
            } else {
                response = checkoutService.placeOrder(checkoutId)
            }

            // This step runs only after placeOrder returned. If placeOrder throws, the alias is
            // not saved.
            val aliasPaymentMethod = SOCACheckoutState.aliasPaymentMethod
            if (aliasPaymentMethod != null) {
                storeAliasPaymentMethod(aliasPaymentMethod)
            }

        } catch (e: PaymentException) {
            // The caught exception is kept in occurredException before the dialog is queued, so it
            // is already set when the dialog's callback runs.
            occurredException = e
            showPaymentErrorDialog()
        } catch (e: UnknownStateException) {
            occurredException = e
            // When the order state is unknown, the basket is emptied before the fatal-error dialog
            // is shown.
            ListUtil.clearList((App.getInstance().basket as PositionList))
            showErrorDialog()
        }
        return response
    }

    private fun storeAliasPaymentMethod(aliasPaymentMethod: AliasPaymentMethod) {
        val paymentMethodStorage = SOCAPaymentMethodStorage(context)
        paymentMethodStorage.aliasPaymentMethod = aliasPaymentMethod
    }

    private fun showPaymentErrorDialog() {
        // sendRequest may run off the UI thread, so the dialog is created inside a post to the
        // main looper.
        Handler(Looper.getMainLooper())
            .post { createErrorDialog(R.string.checkout_payment_error_title, R.string.checkout_payment_error_msg, Runnable { notifyRequestError() }) }
    }

    private fun showErrorDialog() {
        Handler(Looper.getMainLooper())
                .post { createErrorDialog(R.string.unknown_state_error_title, R.string.unknown_state_error_msg, Runnable { notifyRequestFatalError() }) }
    }

    companion object {
        private const val CAN_CANCEL = false
    }

}
