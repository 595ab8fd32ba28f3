/*
 * Clears local state when asked. resetApplication wipes preferences, restart recovery data and the
 * logged-in account before deleting files. resetFileSystem deletes the core data directory and
 * records DID_RESET_FILE_SYSTEM in preferences for SOCAMigrationHandler to read.
 */
package com.pelmeria.sonepar.ca.appstart.appsetup

import android.content.Context

import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.service.core.CoreDataDir
import com.pelmeria.utils.common.FileUtil
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

@Product(path = "commerce/wholesale/ca", productId = ResetHandler::class)
class SOCAResetHandler : ResetHandler {

    @Inject
    private var _factory: ComponentFactory? = null
    @Inject
    private lateinit var context: Context

    override fun resetApplication() {
        val preferences = IFXDefaults.ifx(App.getInstance().applicationContext)
        preferences.reset()
        RestartRecovery.defaultRecovery.reset()
        App.getInstance().account.logoutPerformed()
        // Preferences are reset before this call, so the flag written by resetFileSystem survives
        // a full application reset.
        resetFileSystem()
    }

    override fun resetFileSystem() {
        // A null data directory skips deletion, but the flag is still recorded.
        _factory!!.create(CoreDataDir::class.java).dataDir?.let { FileUtil.deleteFast(it) }
        val preferences = IFXDefaults.ifx(context)
        preferences.putBoolean(DID_RESET_FILE_SYSTEM, true)
    }

    companion object {
        const val DID_RESET_FILE_SYSTEM = "didResetFileSystem"
    }
}
