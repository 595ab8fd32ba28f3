package com.pelmeria.android.appstart.sync

import android.app.AlertDialog
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R

/**
 * Error handling of the sync the app start needs before the shop opens: the error is shown in the
 * app start presentation with Retry (when the sync can be retried) and Cancel. The sync can't be
 * discarded, as the app can't go on without its data; Cancel ends the sync unsuccessfully.
 */
class MandatorySyncErrorController(private val presentation: AppStartPresentation) : SyncErrorController {

    /**
     * No button calls discard. The dialog only ends through retry or cancel.
     */
    override fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit) {
        presentation.dialog { activity ->
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.sync_error)
            builder.setMessage(message)
            // Back can't dismiss the dialog, and the outside-touch setting below blocks that too,
            // so a button must be chosen.
            builder.setCancelable(false)
            // With no retry callback only Cancel is shown.
            retry?.let {
                builder.setPositiveButton(R.string.retry) { _, _ -> retry() }
            }
            builder.setNegativeButton(R.string.cancel) { _, _ -> cancel() }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }
}
