package com.pelmeria.android.component.remoting.error

import android.app.Activity

import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Handler for the error the user receives when connecting to the server with an outdated client.
 * <p>
 * Default behaviour shows an alert to update the application using the Google Play Store.
 */
@ProductId
interface UpgradeErrorHandler {

    /**
     * Handles the error on the UI-thread.
     *
     * @param activity the activity in which to show the message
     * @param dispatcher a [UiDispatcher] to ensure method is called on the UI thread
     * @param completion a [Runnable] to optionally call when user has handled message
     */
    fun handleUpgradeError(activity: Activity?, dispatcher: UiDispatcher, completion: Runnable?)

    /**
     * Handles the error on the UI-thread.
     * <p>
     * This method will always try to use the top-most activity.
     *
     * @param dispatcher a [UiDispatcher] to ensure method is called on the UI thread
     * @param completion a [Runnable] to optionally call when user has handled message
     */
    fun handleUpgradeError(dispatcher: UiDispatcher, completion: Runnable?) {
        // The topmost activity may be null, for example while the app is in the background; the
        // activity overload then shows nothing.
        val application = App.getInstance()

        handleUpgradeError(application.topmostActivity, dispatcher, completion)
    }

}
