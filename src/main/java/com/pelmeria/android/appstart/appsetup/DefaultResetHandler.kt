/*
 * Wipes local app state. resetApplication clears stored defaults, the restart recovery data and
 * the account login, then deletes the core data directory through resetFileSystem. resetFileSystem
 * can also be called on its own.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.service.core.CoreDataDir
import com.pelmeria.utils.common.FileUtil
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

@Product(path = "commerce", productId = ResetHandler::class)
class DefaultResetHandler : ResetHandler {

    @Inject
    private var _factory: ComponentFactory? = null

    override fun resetApplication() {
        val context = App.getInstance().applicationContext
        IFXDefaults.ifx(context).reset()
        RestartRecovery.defaultRecovery.reset()
        App.getInstance().account.logoutPerformed()
        resetFileSystem()
    }

    override fun resetFileSystem() {
        // _factory is filled by injection, so calling this before injection throws; a null data
        // directory skips the deletion.
        val path = _factory!!.create(CoreDataDir::class.java).dataDir
        if (path != null) FileUtil.deleteFast(path)
    }
}
