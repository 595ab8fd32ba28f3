/*
 * Turns a failed order submission into an alert dialog. handleError tells an OrderException apart
 * from a FatalOrderException to choose the title, and uses the server's display message or a fixed
 * fallback text. The dialog is posted through the given UiDispatcher. Every createErrorDialog
 * overload ends in the protected builder, which runs completion when the dialog is dismissed.
 */
package com.pelmeria.android.component.checkout.steps

import android.app.AlertDialog
import android.content.Context

import com.pelmeria.android.common.AlertDialogBuilder
import com.pelmeria.android.component.checkout.remoting.FatalOrderException
import com.pelmeria.android.component.checkout.remoting.OrderException
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = CheckoutErrorHandler::class)
open class DefaultCheckoutErrorHandler : CheckoutErrorHandler {

    /**
     * Set by the component factory and read by the protected builder, so it must be injected
     * before any dialog is built.
     */
    @Inject
    private lateinit var context: Context

    override fun handleError(exception: Exception, dispatcher: UiDispatcher, completion: () -> Unit) {
        if (exception is OrderException) {
            val message = exception.displayMessage

            // A null or empty display message falls back to the generic order_error_msg resource,
            // so the dialog never has an empty body.
            if (message.isNullOrEmpty()) {

                dispatcher.onUiThread {
                    createErrorDialog(R.string.order_error_title, R.string.order_error_msg, completion)
                }
            } else {

                dispatcher.onUiThread {
                    createErrorDialog(R.string.order_error_title, exception.displayMessage, completion)
                }
            }
        } else if (exception is FatalOrderException) {
            // Same split as above, but with the fatal title.
            val message = exception.displayMessage

            if (message.isNullOrEmpty()) {

                dispatcher.onUiThread {
                    createErrorDialog(R.string.fatal_order_error_title, R.string.order_error_msg, completion)
                }
            } else {

                dispatcher.onUiThread {
                    createErrorDialog(R.string.fatal_order_error_title, exception.displayMessage, completion)
                }
            }
        }
    }

    override fun createErrorDialog(titleId: Int, messageId: Int, completion: () -> Unit) {
        createErrorDialog(titleId, completion) { it.setMessage(messageId) }
    }

    override fun createErrorDialog(titleId: Int, message: String?, completion: () -> Unit) {
        // With a null message the builder is passed on unchanged, so the dialog has only a title
        // and an OK button.
        createErrorDialog(titleId, completion) { if (message != null) it.setMessage(message); it }
    }

    /**
     * The public overloads differ only in how they set the message, so they pass in that step as a
     * lambda. The OK button has no listener of its own. Pressing it dismisses the dialog, which
     * fires the dismiss listener and with it completion.
     */
    protected fun createErrorDialog(titleId: Int, completion: () -> Unit, messageSetter: (AlertDialog.Builder) -> AlertDialog.Builder) {
        messageSetter(AlertDialogBuilder(context))
                .setTitle(titleId)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener({ completion.invoke() })
                .create()
                .show()
    }
}
