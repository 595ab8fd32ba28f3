/*
 * Contract for a configuration that exposes a sync controller and a sync error controller
 * together.
 */
package com.pelmeria.android.service.sync

import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.service.sync.controller.SyncErrorController

interface SyncServiceConfig {
    val syncController: SyncController
    val syncErrorController: SyncErrorController
}
