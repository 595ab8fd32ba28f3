package com.pelmeria.android.appstart.appsetup.migration

import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.utils.componentfactory.ProductId

/**
 * A handler which checks if the app should be reset and performs the necessary
 * data migration if necessary.
 */
@ProductId
interface MigrationHandler {
    /**
     * Migrates the app resources if necessary and then calls completion with a flag.
     *
     * @param resetHandler is only required here in case the app wishes to perform the
     * required migration.
     */
    fun migrate(
            syncProtocolVersion: Int,
            oldSyncProtocolVersion: Int,
            resetHandler: ResetHandler,
            completion: (Boolean) -> Unit)
}
