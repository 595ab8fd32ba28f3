/*
 * Syncs only the current user's domain through the app sync service with an invisible controller,
 * passing the caller's completion callback straight through.
 */
package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.core.CoreService

class BlockingUserSyncController(val completion: (success: Boolean) -> Unit) {

    fun sync() {
        val userDomainKey = CoreService.getUserDomainKey()
        App.getInstance().syncService.syncDomains(arrayOf<DomainKey>(userDomainKey!!), InvisibleSyncController(), null, completion)
    }

}
