/*
 * Runs one sync without a visible UI. It starts the core service and then the sync service under
 * its own consumer id. If a private domain is set, it syncs the core service's synced domain keys
 * using invisible controllers, then stops both services. A failure to start either service is only
 * logged, so the sync attempt still goes ahead and may fail inside `sync`'s try block. `stop` lets
 * a caller release both services without waiting for a sync.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import com.pelmeria.android.App
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.sync.controller.InvisibleSyncController
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController
import com.pelmeria.utils.componentfactory.Factory

/**
 * The same id is passed to every start and stop call, so this runner releases only the
 * registration it made.
 */
private const val BACKGROUND_SYNC_SERVICE_CONSUMER_ID = "BackgroundSync"

class BackgroundSync(private val appContext: Context) {

    /**
     * Services are always stopped before completion is called. If the sync fails to start, the
     * exception is logged and completion is called with false.
     */
    fun sync(completion: (Boolean ) -> Unit) {
        startServices(appContext)
        // With no private domain, nothing is synced, and completion is still true.
        if (isSyncNeeded()) {
            val domainKeys = CoreService.getSyncedDomainKeys()
            try {
                val app = App.getInstance()
                // Stopping the services and calling completion both happen in this callback, not
                // when `syncDomains` returns.
                app.syncService.syncDomains(domainKeys, InvisibleSyncController(), InvisibleSyncErrorController()) {
                    didSync ->

                    BackgroundSyncLogging.d("BackgroundSync: Sync finished $didSync")
                    stopServices()
                    if (didSync) {
                        completion(true)
                    } else {
                        completion(false)
                    }
                }
                // If `syncDomains` calls back synchronously, this line is logged after the
                // "finished" message.
                BackgroundSyncLogging.d("BackgroundSync.start() sync started")
            } catch (e: Exception) {
                BackgroundSyncLogging.e("Couldn't start sync " + e.message, e)
                stopServices()
                completion(false)
            }
        } else {
            stopServices()
            completion(true)
        }
    }

    fun stop() {
        BackgroundSyncLogging.d("BackgroundSync.stop()")
        stopServices()
    }

    private fun startServices(appContext: Context) {
        startCoreService(appContext)
        // The sync service is started with `CoreService.getResourceManager().getSync()`, so the
        // core service must already be running.
        startSyncService(appContext)
    }

    private fun startCoreService(appContext: Context) {
        BackgroundSyncLogging.d("BackgroundSync.startCoreService()")

        // Exceptions are caught and logged, so `startSyncService` is still attempted after a core
        // start failure.
        try {
            val app = App.getInstance()
            val config = Factory.instance.create(CoreServiceConfig::class.java, appContext)
            val resourceUrl = app.appConfig.resourceUrl
            val syncUrl = app.appConfig.syncUrl
            val coreDataDir = app.coreDataDir.absolutePath
            val installationId = app.installationId
            CoreService.startService(
                config, resourceUrl, syncUrl,
                coreDataDir, installationId,
                BACKGROUND_SYNC_SERVICE_CONSUMER_ID
            )
            BackgroundSyncLogging.d("BackgroundSync.startCoreService() core service started.")
        } catch (e: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.startCoreService() Couldn't start core service", e)
        }
    }

    private fun startSyncService(appContext: Context) {
        BackgroundSyncLogging.d("BackgroundSync.startSyncService()")

        try {
            App.getInstance().syncService.startWithComponentFactory(Factory.instance,
                CoreService.getResourceManager().getSync(), BACKGROUND_SYNC_SERVICE_CONSUMER_ID)
        } catch (e: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.startSyncService() Couldn't start sync service", e)
        }
    }

    private fun stopServices() {
        // Stops in reverse start order. Each stop catches its own exception, so a failed sync
        // service stop does not skip the core stop.
        stopSyncService()
        stopCoreService()
    }

    private fun stopCoreService() {
        try {
            BackgroundSyncLogging.d("BackgroundSync.stopCoreService()")
            CoreService.stopService(BACKGROUND_SYNC_SERVICE_CONSUMER_ID)
            BackgroundSyncLogging.d("BackgroundSync.stopCoreService() core service stopped")
        } catch (e: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.stopCoreService() Couldn't stop core service", e)
        }
    }

    private fun stopSyncService() {
        try {
            BackgroundSyncLogging.d("BackgroundSync.stopSyncService()")
            App.getInstance().syncService.stop(BACKGROUND_SYNC_SERVICE_CONSUMER_ID)
            BackgroundSyncLogging.d("BackgroundSync.stopSyncService() sync service stopped")
        } catch (e: Exception) {
            BackgroundSyncLogging.e("BackgroundSync.stopSyncService() Couldn't stop sync service", e)
        }
    }

    /**
     * -1 is the value that means no private domain; `ShopChangeRecoveryHandler.read` uses the same
     * value when no domain id was stored.
     */
    private fun isSyncNeeded() =
        if (CoreService.getPrivateDomainId() != -1) {
            true
        } else {
            BackgroundSyncLogging.d("BackgroundSync.isSyncNeeded() Sync not possible, no private domain")
            false
        }
}
