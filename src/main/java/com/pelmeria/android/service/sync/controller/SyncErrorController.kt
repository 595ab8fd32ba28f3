/*
 * Receives a retryable sync error message with actions to retry, cancel or discard; retry may be
 * null.
 */
package com.pelmeria.android.service.sync.controller

interface SyncErrorController {
    fun handleRetryableError(message: String, retry: (() -> Unit)?, cancel: () -> Unit, discard: () -> Unit)
}
