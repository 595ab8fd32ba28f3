package com.pelmeria.android.service.sync.background

import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.pelmeria.android.App.LOG_TAG
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.defaults.IFXDefaults
import java.util.concurrent.TimeUnit

/**
 * The stored value is compared with backgroundSyncId, and the work is enqueued only when they
 * differ, so this key must never be reused for anything else.
 */
private const val BACKGROUND_SYNC_ID_KEY = "BackgroundSyncScheduler.backgroundSync.id"

// An interval of 6 hours with a flex of 1 hour means we try to run between 5 and 6 hours.
private const val BACKGROUND_SYNC_INTERVAL_HOURS = 6L
private const val BACKGROUND_SYNC_FLEX_HOURS = 1L
/**
 * Job id cancelled on every scheduling call. A JobScheduler job with this id is removed even when
 * WorkManager now owns the sync.
 */
private const val LEGACY_BACKGROUND_SYNC_JOB_SERVICE_ID = 10001

/**
 * Schedules a the execution of a periodic synchronization.
 */
object BackgroundSyncScheduler {

    /**
     * Schedules the periodic background synchronization.
     * Cancels it, if feature is disabled.
     */
    fun scheduleBackgroundSyncIfNecessary(context: Context) {
        // The legacy job is cancelled first so that it and the WorkManager worker never run side
        // by side.
        removeAnyLegacyBackgroundSyncJobs(context)
        WorkScheduler(context).scheduleBackgroundSyncIfNecessary()
    }

    private fun removeAnyLegacyBackgroundSyncJobs(context: Context) {
        // The result is type-checked instead of cast, so a missing or different service is skipped
        // and not thrown on.
        val systemService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE)
        when (systemService) {
            is JobScheduler -> {
                systemService.cancel(LEGACY_BACKGROUND_SYNC_JOB_SERVICE_ID)
            }
        }
    }


    private class WorkScheduler(context: Context) {

        val isBackgroundSyncEnabled: Boolean
        val backgroundSyncId: String
        val workName: String
        val workManager: WorkManager

        val ifxDefaults: IFXDefaults

        init {
            this.isBackgroundSyncEnabled = context.resources.getBoolean(R.bool.isBackgroundSyncEnabled)
            // Changing this value makes the next call replace the existing periodic work once,
            // then store the new id.
            this.backgroundSyncId = "101"
            this.workName = "ifx.backgroundSync.work"
            this.workManager = WorkManager.getInstance(context)
            this.ifxDefaults = IFXDefaults.ifx(context)
        }

        fun scheduleBackgroundSyncIfNecessary() {
            if (isBackgroundSyncEnabled) {
                scheduleBackgroundSyncWorker()
            } else {
                cancelBackgroundSyncWorker()
            }
        }

        /**
         * Schedule background sync only once! In case the sync id was updated the existing work gets replaced.
         */
        private fun scheduleBackgroundSyncWorker() {
            // The scheduled work is tracked by a stored setting, therefore only create
            // work if the background sync id was modified
            if(ifxDefaults.getString(BACKGROUND_SYNC_ID_KEY) != backgroundSyncId) {
                // A fresh install, or cleared defaults, holds no stored id, so it lands here and
                // enqueues the work.
                scheduleWork()
            } else {
                if (IfxAssert.isDebug) {
                    Log.d(LOG_TAG, "BackgroundSyncScheduler: work already scheduled")
                }
            }
        }

        /**
         * Cancelling clears the stored id. If the feature is turned back on with the same id, the
         * work is enqueued again.
         */
        fun cancelBackgroundSyncWorker() {
            if (IfxAssert.isDebug) {
                Log.d(LOG_TAG, "BackgroundSyncScheduler: cancel work")
            }
            workManager.cancelUniqueWork(workName)
            ifxDefaults.putString(BACKGROUND_SYNC_ID_KEY, "")
        }

        fun scheduleWork() {
            if (IfxAssert.isDebug) {
                Log.d(LOG_TAG, "BackgroundSyncScheduler: schedule work")
            }
            val constraints = createConstraints()
            val bgWorkRequest = PeriodicWorkRequest.Builder(
                BackgroundSyncWorker::class.java,
                BACKGROUND_SYNC_INTERVAL_HOURS,
                TimeUnit.HOURS,
                BACKGROUND_SYNC_FLEX_HOURS,
                TimeUnit.HOURS
            ).setConstraints(constraints)
                .build()

            // REPLACE drops any existing periodic work under this name, so a changed id or
            // constraint takes effect at once.
            workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, bgWorkRequest)

            // The id is stored only after enqueueing, so a throw before this line leads to a new
            // attempt on the next call.
            ifxDefaults.putString(BACKGROUND_SYNC_ID_KEY, backgroundSyncId)
        }

        fun createConstraints(): Constraints {
            val builder = Constraints.Builder()

            // The device-idle constraint is only set from API 23 up. Older devices run with the
            // network and storage constraints alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setRequiresDeviceIdle(true)
            }

            return builder.setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true)
                .build()
        }
    }
}
