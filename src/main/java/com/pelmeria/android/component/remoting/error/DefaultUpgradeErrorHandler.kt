/*
 * Shows an alert telling the user to upgrade the app, with an OK button and, when possible, a
 * button that opens the Play Store page. An isDialogPresented flag lets only one such dialog exist
 * at a time. The product is registered as a singleton, so the flag is shared by every caller. The
 * dialog is built on the caller's thread, then created and shown through the UiDispatcher. Either
 * button posts the optional completion to the UI thread.
 */
package com.pelmeria.android.component.remoting.error

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.PlayStoreUtil
import com.pelmeria.utils.componentfactory.Product

@Product(
        productId = UpgradeErrorHandler::class,
        isSingleton = true,
        path = "commerce")
open class DefaultUpgradeErrorHandler: UpgradeErrorHandler {

    /**
     * Set before the dialog is shown and cleared only by the dismiss listener, so calls made in
     * between return at once.
     */
    private var isDialogPresented: Boolean = false

    override fun handleUpgradeError(dispatcher: UiDispatcher, completion: Runnable?) {
        // Falls through to the interface default, which passes the app's topmost activity to the
        // three-argument overload.
        super.handleUpgradeError(dispatcher, completion)
    }

    override fun handleUpgradeError(activity: Activity?, dispatcher: UiDispatcher, completion: Runnable?) {
        // A duplicate call shows nothing, and its completion never runs.
        if (isDialogPresented) {
            // Ignore.
            return
        }

        // The flag is not set on this path, so a later call with a usable activity can still show
        // the dialog; completion is not run.
        if (activity == null || activity.isFinishing) {
            IfxAssert.debugFail("Could not create upgrade error dialog.")
            return
        }

        isDialogPresented = true

        // The texts are read from the context returned by applyLocale, while the builder itself
        // uses the activity.
        val localizedContext = Localization.applyLocale(activity)

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(localizedContext.getString(R.string.upgrade_error_title))
        // Because the dialog is not cancelable, it can only be dismissed through one of its
        // buttons.
        builder.setCancelable(false)
        builder.setMessage(localizedContext.getString(R.string.upgrade_error_msg))
        builder.setNegativeButton(localizedContext.getString(R.string.ok), { _, _ ->
            completion?.let {dispatcher.onUiThread(it) }
        })
        // Clearing the flag on dismiss lets a later upgrade error show the dialog again.
        builder.setOnDismissListener({_ ->
            isDialogPresented = false
        })

        // The Play Store button is added only when the page can be opened; both hooks are open so
        // subclasses can change this.
        if (canOpenPlayStorePage(activity)) {
            builder.setPositiveButton(localizedContext.getString(R.string.play_store), { _, _ ->
                openPlayStoreLink(activity)
                completion?.let { dispatcher.onUiThread(it) }
            })
        }

        // ActivityBase gets the dialog through showDialog; any other activity shows it directly.
        dispatcher.onUiThread(Runnable {
            val dialog = builder.create()
            if (activity is ActivityBase) {
                activity.showDialog(dialog)
            } else {
                dialog.show()
            }
        })
    }

    protected open fun canOpenPlayStorePage(activity: Activity): Boolean {
        return PlayStoreUtil.canOpenPlayStorePage(activity)
    }

    protected open fun openPlayStoreLink(activity: Activity) = PlayStoreUtil.openPlayStorePage(activity)
}
