/*
 * Declares the sync operations of the core service. They cover adding and removing listeners and
 * syncing domains given either as Domain configs or as DomainKey arrays, with optional controllers
 * and an optional completion callback. They also cover cancelling, and per-domain queries on
 * whether a sync is needed, on unsynced changes and on the last sync time and outcome.
 */
package com.pelmeria.android.service.core

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

import java.util.Date

interface Sync {
    fun addSyncListener(listener: SyncListener)

    fun removeSyncListener(listener: SyncListener)

    fun syncDomains(domainConfigs: Array<Domain>, syncController: SyncController?,
            syncErrorController: SyncErrorController?, completion: ((success: Boolean) -> Unit)?)

    fun syncDomains(domainKeys: Array<DomainKey>, syncController: SyncController?,
            syncErrorController: SyncErrorController?, completion: ((success: Boolean) -> Unit)?)

    /**
     * Shorter overload that takes no sync or error controller.
     */
    fun syncDomains(domainKeys: Array<DomainKey>, completion: ((success: Boolean) -> Unit)?)

    fun cancelSync()

    fun needsSync(vararg domainKeys: DomainKey): Boolean

    /**
     * Takes a List, where needsSync takes varargs.
     */
    fun needsSyncQualifiedDomains(domainKeys: List<DomainKey>): Boolean

    fun hasUnsyncedChanges(vararg domainKeys: DomainKey): Boolean

    fun lastSuccessfulSyncTime(domainKey: DomainKey): Date?

    fun lastSuccessfulSyncTime(domainId: Int): Date?

    fun isLastSyncSuccessful(domainId: Int): Boolean
}
