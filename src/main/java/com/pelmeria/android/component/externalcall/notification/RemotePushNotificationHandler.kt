/*
 * Presents an incoming regular push notification as a modal dialog and reports it to the server as
 * opened once the dialog is dismissed. The context and event handler given to this class are
 * forwarded to a UrlCommandHandler created in assemble, so assemble has to run before either
 * property is set. The dialog's optional open button passes the notification's action URI to that
 * handler.
 */
package com.pelmeria.android.component.externalcall.notification

import android.app.AlertDialog
import android.content.Context
import android.net.Uri

import com.pelmeria.android.component.externalcall.UrlCommandHandler
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.service.push.notification.model.RegularNotification
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/** Handles opening of regular push notifications. */
@ProductId
@Product(path = "commerce", productId = RemotePushNotificationHandler::class)
class RemotePushNotificationHandler : ComponentAssembly {
    var context: Context? = null
        set(value) {
            field = value
            urlCommandHandler.context = value
        }

    var eventHandler: EventHandler? = null
        set(value) {
            field = value
            urlCommandHandler.eventHandler = value
        }

    /**
     * Created in assemble; both property setters above write through to it, so setting them
     * earlier fails on the uninitialised lateinit.
     */
    private lateinit var urlCommandHandler: UrlCommandHandler

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        urlCommandHandler = factory.create(UrlCommandHandler::class.java)
    }

    /** Shows the notification text in a dialog, with a button to open the action URI when it can be handled. */
    fun handleRemoteNotication(notification: RegularNotification) {
        val actionUri = notification.actionURI

        val builder = createDialogBuilder(notification)

        // The open button is added only when the notification has an action URI and the handler
        // accepts it; otherwise the dialog offers just the OK button from createDialogBuilder.
        if (actionUri != null && urlCommandHandler.canHandle(Uri.parse(actionUri))) {
            builder.setPositiveButton(R.string.dialog_choice_open) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Dismissing above also triggers the dismiss listener set in createDialogBuilder,
                // so choosing open reports the message as opened too.
                urlCommandHandler.handle(Uri.parse(actionUri))
            }
        }

        val dialog = builder.create()
        // Touching outside does not close the dialog; it still closes through its buttons or back,
        // and each of these goes through the dismiss listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    protected fun createDialogBuilder(notification: RegularNotification): AlertDialog.Builder {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(notification.title)
        builder.setMessage(notification.text)
        builder.setNeutralButton(R.string.ok) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        // Runs on every dismissal, whichever button or back press closed the dialog, so the OPENED
        // report does not depend on the user's choice.
        builder.setOnDismissListener {
            notifyServerOfOpenedMessage(notification)
        }

        return builder
    }

    /** Lets the server side know that the message has been opened. */
    private fun notifyServerOfOpenedMessage(notification: RegularNotification) {
        PushMessageHandledServerCall.sendCall(notification.messageId, PushMessageHandledServerCall.MessageAction.OPENED)
    }
}
