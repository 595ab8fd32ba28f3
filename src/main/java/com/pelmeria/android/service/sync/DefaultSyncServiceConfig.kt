/*
 * Supplies the sync configuration from the component factory. The factory's `assemble` call
 * creates the sync controller and the sync error controller.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = SyncServiceConfig::class)
class DefaultSyncServiceConfig : SyncServiceConfig, ComponentAssembly {

    /**
     * The property is `lateinit` with a private setter, so reading it before `assemble` has run
     * throws `UninitializedPropertyAccessException`.
     */
    override lateinit var syncController: SyncController
        private set

    override lateinit var syncErrorController: SyncErrorController
        private set

    /**
     * Each controller comes from `factory.create`, so the factory decides which implementation is
     * used.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        syncController = factory.create(SyncController::class.java)
        syncErrorController = factory.create(SyncErrorController::class.java)
    }
}
