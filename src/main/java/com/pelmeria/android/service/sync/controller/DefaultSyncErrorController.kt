/*
 * Shows an alert for a sync error that the user cannot dismiss by tapping outside it or pressing
 * back. It offers a retry button only when a retry callback is given, and always offers a cancel
 * button.
 */
package com.pelmeria.android.service.sync.controller

import android.app.AlertDialog
import android.content.DialogInterface
import com.pelmeria.android.App
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = SyncErrorController::class)
class DefaultSyncErrorController : SyncErrorController {

    override fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit) {
        // When the app returns no dialog builder, no dialog appears and none of the callbacks run.
        val alertDialog: AlertDialog? = App.getInstance().createAlertDialogBuilder()?.apply {
            setTitle(R.string.sync_error)
            setMessage(message)
            setCancelable(false)
            retry?.let {
                setPositiveButton(R.string.retry) { _, _ ->
                    retry()
                }
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                cancel()
            }
        }?.create()
        // Together with setCancelable(false), this means the dialog closes only through its
        // buttons.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.show()
    }
}
