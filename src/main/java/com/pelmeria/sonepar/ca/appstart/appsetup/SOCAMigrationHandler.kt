/*
 * Decides at app start whether stored files must be wiped for the current sync protocol version,
 * then always reports success.
 */
package com.pelmeria.sonepar.ca.appstart.appsetup

import android.content.Context

import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.android.appstart.appsetup.migration.MigrationHandler
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

@Product(path = "commerce/wholesale/ca", productId = MigrationHandler::class)
class SOCAMigrationHandler : MigrationHandler {

    @Inject
    private lateinit var context: Context

    override fun migrate(
        syncProtocolVersion: Int,
        oldSyncProtocolVersion: Int,
        resetHandler: ResetHandler,
        completion: (Boolean) -> Unit
    ) {
        val preferences = IFXDefaults.ifx(context)
        // Any version change resets; for example, old 46 and new 47 resets through this first
        // branch. With 47 unchanged, a reset happens whenever DID_RESET_FILE_SYSTEM is not yet
        // stored, and SOCAResetHandler.resetFileSystem writes that flag.
        if (oldSyncProtocolVersion != syncProtocolVersion) {
            resetHandler.resetFileSystem()
        } else if (syncProtocolVersion == 47 && !preferences.getBoolean(SOCAResetHandler.DID_RESET_FILE_SYSTEM, false)) {
            // Protocol version 47 gets a one-time file system reset
            resetHandler.resetFileSystem()
        }
        completion(true)
    }
}
