package com.pelmeria.android.ifxcore

import com.pelmeria.android.ifxcore.domain.DomainKey

/**
 * A listener for tracking the progress of a synchronization.
 */
interface SyncListener {

    /**
     * Notifies the listener a synchronization has started.
     *
     * @param syncHandle the handle to the synchronization that has started
     */
    fun syncStarted(syncHandle: SyncHandle)

    /**
     * Notifies the listener a synchronization has finished successfully.
     *
     * @param syncHandle the handle to the synchronization that has finished
     */
    fun syncFinished(syncHandle: SyncHandle)

    /**
     * Notifies the listener a synchronization has failed.
     *
     * @param syncHandle the handle to the synchronization that has failed
     */
    fun syncFailed(syncHandle: SyncHandle)

    /**
     * Notifies the listener a domain has started synchronization.
     *
     * @param syncHandle the handle to the synchronization of the domain
     * @param domainKey  the key of the domain that has started synchronization
     */
    fun syncDomainStarted(syncHandle: SyncHandle, domainKey: DomainKey) {}

    /**
     * Notifies the listener a domain has finished synchronization.
     *
     * @param syncHandle the handle to the synchronization of the domain
     * @param domainKey  the key of the domain that has finished synchronization
     */
    fun syncDomainFinished(syncHandle: SyncHandle, domainKey: DomainKey) {}

    /**
     * Notifies the listener the synchronization of the received data of a synchronization has started.
     *
     * @param syncHandle the handle to the synchronization that has started to receive data
     */
    fun syncDownStarted(syncHandle: SyncHandle) {}

    /**
     * Notifies the listener the synchronization progressed its handling of a batch of data.
     *
     * @param syncHandle the handle to the synchronization that progressed
     */
    fun syncDownProgressed(syncHandle: SyncHandle) {}

    /**
     * Notifies the listener the synchronization progressed its sending of data.
     *
     * @param syncHandle the handle to the synchronization that progressed
     */
    fun syncUpProgressed(syncHandle: SyncHandle) {}
}
