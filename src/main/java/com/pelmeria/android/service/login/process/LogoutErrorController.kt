/*
 * When the logout sync fails with a retryable error, asks the user whether to log out anyway.
 * Confirming discards the pending sync and then runs the given logout action. Choosing cancel or
 * backing out calls the cancel callback instead.
 */
package com.pelmeria.android.service.login.process

import android.app.AlertDialog
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R

class LogoutErrorController(val logoutAction: () -> Unit) : SyncErrorController {

    override fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit) {
        if (App.LOG_DEBUG) { Log.d("StoreApp", "Logout Sync failed or cancelled -> ask user if he wants to log out anyway") }
        val dialogBuilder = App.getInstance().createAlertDialogBuilder()
        // If the app provides no dialog builder, no dialog is shown and none of the callbacks run.
        dialogBuilder?.let {
            it.setTitle(R.string.error)
            it.setCancelable(true)
            it.setMessage(R.string.logout_error_msg)
            it.setNegativeButton(R.string.cancel) { dialog, which -> cancel() }
            it.setPositiveButton(R.string.logout) { dialog, which ->
                discard()
                logoutAction()
            }
            it.setOnCancelListener { cancel() }

            val alert = it.create()
            // A touch outside does not close the dialog, but the back key still does, and the
            // cancel listener then calls cancel.
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }

}
