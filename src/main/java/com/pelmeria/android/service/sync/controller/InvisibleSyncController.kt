/*
 * Implements SyncController with empty methods, so a sync driven through it shows no progress,
 * offers no cancel option and ignores the presentation strategy.
 */
package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

class InvisibleSyncController : SyncController {
    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {}

    override fun syncStarted() {}

    override fun updateProgress(progress: Float) {}

    override fun setCanCancelSync(canCancelSync: Boolean) {}

    override fun syncFinished() {}
}
