package com.pelmeria.android.component.checkout.steps

import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface CheckoutErrorHandler {
    /**
     * [exception] - the order exception received from the server following an order submission.<br/>
     * [dispatcher] - a dispatcher with which error dialogs may be shown to the user.<br/>
     * [completion] - a callback to be executed when dialogs have been dismissed, or instantaneously
     * if no dialogs are shown.
     */
    fun handleError(exception: Exception, dispatcher: UiDispatcher, completion: () -> Unit)

    /**
     * Both overloads show a dialog and call completion once it is dismissed; a null message leaves
     * the dialog with a title only.
     */
    fun createErrorDialog(titleId: Int, messageId: Int, completion: () -> Unit)

    fun createErrorDialog(titleId: Int, message: String?, completion: () -> Unit)
}
