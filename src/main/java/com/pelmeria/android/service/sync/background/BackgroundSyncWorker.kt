/*
 * Runs one background sync for each WorkManager run and reports its outcome through a
 * ListenableFuture. startWork wraps the callback-based BackgroundSync in a
 * CallbackToFutureAdapter. The sync's completion callback sets the future's result. Cancelling the
 * future stops the sync.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.Executor

/**
 * Background sync worker.
 */
class BackgroundSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    init {
        // Each new worker instance calls setup again, directing logs to a log directory in the app
        // cache.
        BackgroundSyncLogging.setup(File(appContext.cacheDir, "log"), appContext)
    }

    /**
     * Start the work using androids work workers. If the sync has not finished successfully
     * a retry() result will be returned.
     */
    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            val sync = BackgroundSync(applicationContext)
            BackgroundSyncLogging.d("BackgroundSyncWorker created BackgroundSync")
            doSyncAndHandleCompletion(sync, completer)
            setupCancellationListener(completer, sync)
        }
    }

//region Private

    private fun doSyncAndHandleCompletion(sync: BackgroundSync, completer: CallbackToFutureAdapter.Completer<Result>) {
        // A false result maps to retry, so WorkManager runs this work again later instead of
        // counting the run as finished.
        sync.sync({ success ->
            BackgroundSyncLogging.d("BackgroundSyncWorker synced, success: $success")
            if (success) {
                completer.set(Result.success())
            } else {
                completer.set(Result.retry())
            }
        })
    }

    private fun setupCancellationListener(completer: CallbackToFutureAdapter.Completer<Result>, sync: BackgroundSync) {
        // The executor runs the command inline, so sync.stop() runs on whichever thread cancels
        // the future.
        completer.addCancellationListener(Runnable { sync.stop() }, Executor { command -> command.run() })
    }

//endregion
}
