/*
 * Callbacks a sync reports to: when it starts and finishes, whether it can be cancelled, and its
 * progress, plus the strategy used to present it.
 */
package com.pelmeria.android.service.sync.controller

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

interface SyncController {
    fun setPresentationStrategy(presentationStrategy: PresentationStrategy)
    fun syncStarted()
    fun setCanCancelSync(canCancelSync: Boolean)
    fun updateProgress(progress: Float)
    fun syncFinished()
}
