/*
 * Resets the file system through the given ResetHandler only when the old and current sync
 * protocol versions differ, then always reports true to the completion callback.
 */
package com.pelmeria.android.appstart.appsetup.migration

import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = MigrationHandler::class)
class DefaultMigrationHandler : MigrationHandler {
    override fun migrate(syncProtocolVersion: Int, oldSyncProtocolVersion: Int, resetHandler: ResetHandler, completion: (Boolean) -> Unit) {
        if (oldSyncProtocolVersion != syncProtocolVersion) {
            resetHandler.resetFileSystem()
        }

        completion(true)
    }
}
