/*
 * Coordinates data syncs run by a core engine that reports start, progress, finish and failure
 * back through the listener callbacks this class registers on itself. A manual request becomes a
 * SyncJob that is either running (currentSyncJob, with its handle in syncHandlesInProgress) or
 * queued (futureSyncJob); doFinish either restarts the queued job or, once no handles remain,
 * dismisses the progress controller and calls the job's completion. Failures branch on error code
 * and on whether the sync was automatic, and every branch ends in doFinish.
 * startWithComponentFactory must run before other calls, and the last consumer's stop tears the
 * state down.
 */
package com.pelmeria.android.service.sync

import android.app.AlertDialog
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.component.remoting.error.UpgradeErrorHandler
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.SyncDataState
import com.pelmeria.android.ifxcore.SyncHandle
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.ComponentFactory
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet

internal class SyncService : com.pelmeria.android.service.core.Sync, SyncListener {

    /**
     * Null before start and after the last stop; most methods dereference it with !!, so they may
     * only be called while started.
     */
    private var sync: com.pelmeria.android.ifxcore.Sync? = null
    private var config: SyncServiceConfig? = null
    private var currentSyncController: SyncController? = null
    /**
     * While a manual job is current, failed automatic syncs show no error dialog.
     */
    private val hasManualSync: Boolean
        get() = currentSyncJob != null
    /**
     * The manual job whose handle is running; doFinish clears it before calling its completion.
     */
    internal var currentSyncJob: SyncJob? = null
    /**
     * A job waiting to run, set when the engine returned no handle, or by a successful login or a
     * retry so that the next doFinish restarts it.
     */
    internal var futureSyncJob: SyncJob? = null
    /**
     * Makes the next completion report false; doFinish resets it after delivering.
     */
    internal var manualSyncFailure = false
    private val syncControllerPresented: Boolean
        get() = currentSyncController != null
    private var dialog: AlertDialog? = null
    private val errorDialogPresented: Boolean
        get() = dialog != null
    /**
     * Handles that keep the controller shown: manual handles added by doSync and modal automatic
     * ones added by syncDownStarted.
     */
    private val syncHandlesInProgress = ArrayList<SyncHandle>()
    /**
     * Keys whose latest reported sync finished; a failure for a key removes it again.
     */
    private val lastSyncSuccessfulDomainKeys = ArrayList<DomainKey>()
    private var upgradeErrorHandler: UpgradeErrorHandler? = null

    /**
     * Insertion-ordered consumer ids; the service stays started until every registered id has
     * stopped.
     */
    private val consumers = LinkedHashSet<String>()

    /**
     * Only the first call wires up the engine and registers this as a listener; a later call with
     * a new id just records the consumer and logs, keeping the first engine even if another one is
     * passed.
     */
    internal fun startWithComponentFactory(componentFactory: ComponentFactory, sync: com.pelmeria.android.ifxcore.Sync, consumerId: String) {
        val consumerAdded = consumers.add(consumerId)

        if(this.sync == null && consumerAdded) {
            this.sync = sync
            config = componentFactory.create(SyncServiceConfig::class.java)
            upgradeErrorHandler = componentFactory.create(UpgradeErrorHandler::class.java)
            addSyncListener(this)
        } else {
            Log.d("IFXShop", "SyncService.startWithSync(...) already started (" +
                    "" + consumerId + ", sync != null: ${this.sync != null}).")
        }
    }

    internal fun stop(consumerId: String) {
        // An unknown consumer or an already stopped service only logs and returns.
        if (!consumers.contains(consumerId) || sync == null) {
            Log.d("IFXShop", "SyncService.stop(...) already stopped (" +
                    "" + consumerId + ", sync == null: ${sync == null}).")
            return
        }

        synchronized(consumers) {
            consumers.remove(consumerId)
            // Other consumers still hold the service, so everything keeps running.
            if (consumers.isNotEmpty()) {
                return
            }
        }

        // Must run before sync is nulled, because removeSyncListener goes through sync.
        removeSyncListener(this)
        sync = null
        config = null

        // Jobs dropped below never get their completion called.
        dismissSyncController()
        currentSyncJob = null
        futureSyncJob = null
        upgradeErrorHandler = null

        syncHandlesInProgress.clear()
    }

    /**
     * Keys with no sync info are ignored here, whereas needsSyncQualifiedDomains counts them: for
     * one unknown key this returns false and that method returns true, since a null state is not
     * OK.
     */
    override fun needsSync(vararg domainKeys: DomainKey): Boolean {
        return domainKeys.any {
            val info = sync!!.getSyncInfoForDomainKey(it)
            info != null && info.state != SyncDataState.OK
        }
    }

    override fun needsSyncQualifiedDomains(domainKeys: List<DomainKey>): Boolean {
        return domainKeys.any {
            val info = sync!!.getSyncInfoForDomainKey(it)
            info?.state != SyncDataState.OK
        }
    }

    override fun hasUnsyncedChanges(vararg domainKeys: DomainKey): Boolean {
        return sync!!.domainsNeedUpSync(*domainKeys)
    }

    /**
     * The job gets the default controllers from config via createManualSyncJobWithCompletion.
     */
    override fun syncDomains(domainKeys: Array<DomainKey>, completion: ((Boolean) -> Unit)?) =
        syncDomains(domainKeys, null, null, completion)

    override fun syncDomains(
        domainKeys: Array<DomainKey>,
        syncController: SyncController?,
        syncErrorController: SyncErrorController?,
        completion: ((Boolean) -> Unit)?
    ) {
        val syncJob = createManualSyncJobWithCompletion(completion, syncController, syncErrorController)
        syncJob.domainKeys = domainKeys.toList()
        doSync(syncJob)
    }

    override fun syncDomains(
        domainConfigs: Array<Domain>,
        syncController: SyncController?,
        syncErrorController: SyncErrorController?,
        completion: ((Boolean) -> Unit)?
    ) {
        val syncJob = createManualSyncJobWithCompletion(completion, syncController, syncErrorController)
        syncJob.domains = domainConfigs.toList()
        doSync(syncJob)
    }

    override fun cancelSync() {
        // Modal automatic handles are left running; every other tracked handle is cancelled.
        syncHandlesInProgress.filterNot {
            it.isAutoSync && isModalSync(it)
        }.forEach { it.cancel() }
        // A queued job is promoted to current so that doFinish(null), now seeing no queued job,
        // completes it, but only if a controller is shown and no handles remain in the list.
        futureSyncJob?.let {
            currentSyncJob = it
            futureSyncJob = null
            doFinish(null)
        }
    }

    override fun lastSuccessfulSyncTime(domainId: Int): Date? {
        // The id is wrapped in a GenericDomainKey with a null second argument.
        return lastSuccessfulSyncTime(GenericDomainKey(domainId, null))
    }

    override fun lastSuccessfulSyncTime(domainKey: DomainKey): Date? {
        val syncInfo = sync!!.getSyncInfoForDomainKey(domainKey)
        // syncTime is taken as milliseconds since the epoch by the Date constructor.
        return if (syncInfo != null) Date(syncInfo.syncTime) else null
    }

    override fun isLastSyncSuccessful(domainId: Int): Boolean {
        // Matches by id alone, so any successful key with that id counts.
        return lastSyncSuccessfulDomainKeys.any { it.id == domainId }
    }

    override fun addSyncListener(listener: SyncListener) {
        sync!!.addSyncListener(listener)
    }

    override fun removeSyncListener(listener: SyncListener) {
        // After stop there is no sync left, and the stopped core has dropped its listeners: a
        // listener released then (e.g. a view detached as a restart closes the screens) has
        // nothing to remove.
        sync?.removeSyncListener(listener)
    }

    override fun syncStarted(syncHandle: SyncHandle) {}

    override fun syncDownStarted(syncHandle: SyncHandle) {
        // Only modal automatic syncs are tracked here, shown with the default controller from
        // config; manual handles are already tracked by doSync.
        if (isModalSync(syncHandle) && syncHandle.isAutoSync) {
            syncHandlesInProgress.add(syncHandle)
            presentSyncControllerIfNeeded(config!!.syncController)
        }
    }

    override fun syncDownProgressed(syncHandle: SyncHandle) {
        // Only the first tracked handle's progress reaches the controller; progress from the
        // others is ignored.
        if (syncHandlesInProgress.isNotEmpty() && syncHandlesInProgress.first() == syncHandle)
            currentSyncController?.updateProgress(syncHandle.downProgress)
    }

    override fun syncFinished(syncHandle: SyncHandle) {
        setSyncSuccessful(*syncHandle.domainKeys)
        doFinish(syncHandle)
    }

    override fun syncFailed(syncHandle: SyncHandle) {
        removeSyncSuccessful(*syncHandle.domainKeys)
        doFailure(syncHandle)
    }

    private fun doFailure(syncHandle: SyncHandle) {
        // Automatic failures finish at once: a login with an empty callback, the upgrade prompt
        // without completion, or an error dialog for modal or storage failures, and only when no
        // manual sync, error dialog or cancellation is involved.
        if (syncHandle.isAutoSync) {
            if (hasAuthError(syncHandle)) {
                App.getInstance().loginService.login {  }
            } else if (hasUnsupportedServerError(syncHandle)) {
                handleUpgradeError(null)
            } else if ((isModalSync(syncHandle) || hasStorageError(syncHandle)) &&
                !hasManualSync && !errorDialogPresented && !hasCancellationError(syncHandle)) {
                presentErrorDialogWithSync(syncHandle)
            }
            doFinish(syncHandle)
        } else {
            if (hasAuthError(syncHandle)) {
                handleAuthErrorForManualSync(syncHandle)
            } else if (hasUnsupportedServerError(syncHandle)) {
                manualSyncFailure = true
                // doFinish runs as the upgrade handler's completion, or directly when there is no
                // activity.
                handleUpgradeError { doFinish(syncHandle) }
            } else if (hasCancellationError(syncHandle)) {
                manualSyncFailure = true
                doFinish(syncHandle)
            } else {
                presentRetryDialogWithSync(syncHandle)
            }
        }
    }

    /**
     * A failed login offers the retry dialog, a logout fails the job, and any other result
     * requeues the current job so that doFinish restarts it.
     */
    private fun handleAuthErrorForManualSync(syncHandle: SyncHandle) {
        val activity = App.getInstance().topmostActivity
        if (activity != null) {
            activity.runOnUiThread {
                App.getInstance().loginService.login { result ->
                    when (result) {
                        LoginService.LoginResult.Failure -> presentRetryDialogWithSync(syncHandle)
                        LoginService.LoginResult.LoggedOut -> {
                            manualSyncFailure = true
                            doFinish(syncHandle)
                        }
                        else -> {
                            futureSyncJob = currentSyncJob
                            currentSyncJob = null
                            doFinish(syncHandle)
                        }
                    }
                }
            }
        } else {
            // With no activity to log in from, the job finishes without manualSyncFailure being
            // set.
            doFinish(syncHandle)
        }
    }

    private fun handleUpgradeError(completion: Runnable?) {
        val activity = App.getInstance().topmostActivity
        if (activity == null) {
            completion?.run()
        } else {
            if (upgradeErrorHandler != null) {
                upgradeErrorHandler!!.handleUpgradeError(
                        UiDispatcher { runnable -> activity.runOnUiThread(runnable) }, completion)
            }
        }
    }

    private fun doSync(syncJob: SyncJob) {
        var handle: SyncHandle?

        if (syncJob.domainKeys != null) {
            // Domain keys take precedence when a job has both keys and domains.
            handle = sync!!.syncDomains(*syncJob.domainKeys!!.toTypedArray())
        } else if (syncJob.domains != null) {
            handle = sync!!.syncDomains(*syncJob.domains!!.toTypedArray())
        } else {
            throw RuntimeException("Sync job without domainIds/domainKeys")
        }

        // A null handle queues the job instead of running it; the controller is presented in both
        // cases.
        if (handle == null) {
            futureSyncJob = syncJob
        } else {
            currentSyncJob = syncJob
            syncHandlesInProgress.add(handle)
        }
        presentSyncControllerIfNeeded(syncJob.syncController)
    }

    /**
     * Example: two manual handles tracked; the first finishing leaves one, so the controller
     * stays; the second empties the list, so the controller is dismissed and completion(true)
     * runs.
     */
    internal fun doFinish(syncHandle: SyncHandle?) {
        syncHandle?.run { syncHandlesInProgress.remove(syncHandle) }

        // A queued job is restarted without dismissing the controller, and doSync keeps the
        // already-shown one.
        if (futureSyncJob == null) {
            if (syncControllerPresented && syncHandlesInProgress.isEmpty()) {
                dismissSyncController()
                val syncJob = currentSyncJob
                if (syncJob != null) {
                    val success = !manualSyncFailure
                    // State is cleared before the completion runs, so a completion that starts a
                    // new sync is not wiped by this cleanup.
                    currentSyncJob = null
                    manualSyncFailure = false
                    syncJob.completion(success)
                }
            }
        } else {
            val job = futureSyncJob
            futureSyncJob = null
            doSync(job!!)
        }
    }

    private fun setSyncSuccessful(vararg domainKeys: DomainKey) {
        domainKeys.forEach {
            if (!lastSyncSuccessfulDomainKeys.contains(it)) {
                lastSyncSuccessfulDomainKeys.add(it)
            }
        }
    }

    private fun removeSyncSuccessful(vararg domainKeys: DomainKey) {
        domainKeys.forEach {
            lastSyncSuccessfulDomainKeys.remove(it)
        }
    }

    private fun presentSyncControllerIfNeeded(syncController: SyncController?) {
        // An already-shown controller is kept, so a later job's own controller is not presented.
        if (!syncControllerPresented) {
            currentSyncController = syncController!!
            syncController.syncStarted()
        }
    }

    private fun createManualSyncJobWithCompletion(
        completion: ((Boolean) -> Unit)?,
        syncController: SyncController?,
        syncErrorController: SyncErrorController?
    ): SyncJob {
        // Missing controllers default to those from config, which must already be set.
        return SyncJob(completion ?: {}, syncController ?: config!!.syncController,
            syncErrorController ?: config!!.syncErrorController
        )
    }

    private fun dismissSyncController() {
        currentSyncController?.run { syncFinished() }
        currentSyncController = null
    }

    /**
     * Without a topmost activity no dialog is shown; the OK button calls errorDialogDismissed.
     */
    private fun presentErrorDialogWithSync(syncHandle: SyncHandle) {
        val error = syncHandle.error
        val message = messageFromSyncError(error!!)
        val activity = App.getInstance().topmostActivity
        if (activity != null) {
            activity.runOnUiThread {
                App.getInstance().createAlertDialogBuilder()!!.let {
                    it.setTitle(com.pelmeria.ifxshop.R.string.sync_error)
                    it.setMessage(message)
                    it.setPositiveButton(com.pelmeria.ifxshop.R.string.ok) { _, _ ->
                        errorDialogDismissed()
                    }
                    it.create().show()
                }
            }
        }
    }

    internal fun errorDialogDismissed() {
        dialog = null
    }

    /**
     * Requires a current job. Retry is offered only for codes canRetry accepts and requeues that
     * job; the second callback fails it; the third drops it so its completion never runs.
     */
    internal fun presentRetryDialogWithSync(syncHandle: SyncHandle) {
        val error = syncHandle.error
        val message = messageFromSyncError(error!!)
        val syncErrorController = currentSyncJob!!.syncErrorController
        val activity = App.getInstance().topmostActivity
        if (activity != null) {
            activity.runOnUiThread {
                val retry = {
                    futureSyncJob = currentSyncJob
                    currentSyncJob = null
                    doFinish(syncHandle)
                }
                syncErrorController.handleRetryableError(message,
                    if (canRetry(syncHandle.error!!.code)) retry else null,
                    {
                        manualSyncFailure = true
                        doFinish(syncHandle)
                    },
                    {
                        currentSyncJob = null
                        doFinish(syncHandle)
                    })
            }
        } else {
            // With no activity to ask, the job fails.
            manualSyncFailure = true
            doFinish(syncHandle)
        }
    }

    /**
     * Unknown codes trip a debug assertion and fall back to a generic message; code 2 does not
     * reach here, because both callers check hasCancellationError first.
     */
    private fun messageFromSyncError(error: CoreError): String {
        val messageRes = when (error.code) {
            1 -> R.string.no_network_connection
            3, 8 -> R.string.upgrade_error_msg
            4 -> R.string.authentication_failed
            5 -> R.string.sync_concurrent_modification
            6 -> R.string.sync_internal_server_error
            7 -> R.string.maintenance_mode
            9 -> R.string.unknown_server_error
            10 -> R.string.sync_storage_error
            11 -> R.string.reset_application_due_to_sync_error
            else -> {
                IfxAssert.debugFail("Invalid sync error code: ${error.code}")
                com.pelmeria.ifxshop.R.string.sync_failed
            }
        }
        return App.getInstance().resources.getString(messageRes)
    }

    private fun hasAuthError(syncHandle: SyncHandle): Boolean {
        return syncHandle.error?.code == 4
    }

    private fun hasStorageError(syncHandle: SyncHandle): Boolean {
        return syncHandle.error?.code == 10
    }
    private fun hasUnsupportedServerError(syncHandle: SyncHandle): Boolean {
        val code = syncHandle.error?.code

        return code == 3 || code == 8
    }

    private fun hasCancellationError(syncHandle: SyncHandle): Boolean {
        return syncHandle.error?.code == 2
    }

    private fun isModalSync(syncHandle: SyncHandle): Boolean {
        // && binds tighter than ||: manual syncs are always modal, automatic ones only when
        // initial and not simulated.
        return !syncHandle.isAutoSync || syncHandle.isInitSync && !syncHandle.isSimulation
    }

    /**
     * Refuses retry for the same codes 3 and 8 that hasUnsupportedServerError routes to the
     * upgrade handler.
     */
    internal fun canRetry(errorCode: Int): Boolean {
        return errorCode != 3 && errorCode != 8
    }
}
