package com.pelmeria.android.appstart.appsetup

import com.pelmeria.utils.componentfactory.ProductId

/**
 * Marks this interface as a product id, so the component factory resolves it to an implementation
 * such as DefaultResetHandler.
 */
@ProductId
interface ResetHandler {
    /**
     * Resets the application. Deletes all
     * - configurations
     * - files
     * - logins
     * etc...
     */
    fun resetApplication()

    /**
     * Removes only the core data directory, leaving settings and login state alone.
     */
    fun resetFileSystem()
}
