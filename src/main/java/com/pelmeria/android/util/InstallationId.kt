/*
 * Returns a per-installation ID, read from IFXDefaults storage or, if none is stored, created as a
 * random UUID and stored. The result is then cached in memory for later calls.
 */
package com.pelmeria.android.util

import android.content.Context
import com.pelmeria.utils.defaults.IFXDefaults
import java.util.UUID

object InstallationId {

    private var id: String? = null

    /**
     * Synchronized so that two threads calling this first at the same time can't each create and
     * store a different ID.
     */
    @Synchronized
    fun id(context: Context): String {
        id?.let { return it }
        val installationId = IFXDefaults.ifx(context).getString(INSTALLATION_ID_KEY) ?: createId(context)
        id = installationId
        return installationId
    }

    private fun createId(context: Context): String {
        val newInstallationId = UUID.randomUUID().toString()
        IFXDefaults.ifx(context).putString(INSTALLATION_ID_KEY, newInstallationId)
        return newInstallationId
    }

    private const val INSTALLATION_ID_KEY = "InstallationId.id"
}
