/*
 * Bundles one sync request's completion callback with its two controllers.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.ifxcore.Domain
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

class SyncJob(
    val completion: (Boolean) -> Unit,
    val syncController: SyncController,
    val syncErrorController: SyncErrorController
) {
    /**
     * Both lists start null and are mutable, so code reading them must handle the null case.
     */
    var domainKeys: List<DomainKey>? = null
    var domains: List<Domain>? = null
}
