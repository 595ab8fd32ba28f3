/*
 * Shows nothing for a retryable sync error and immediately takes the discard path; the retry and
 * cancel actions are never called.
 */
package com.pelmeria.android.service.sync.controller

class InvisibleSyncErrorController : SyncErrorController {
    override fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit) {
        discard()
    }
}
