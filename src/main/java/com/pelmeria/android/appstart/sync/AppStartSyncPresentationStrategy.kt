package com.pelmeria.android.appstart.sync

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

/**
 * Shows the mandatory sync's progress screen in the app start presentation, on top of the
 * setup screens, and removes it when the sync has finished.
 */
class AppStartSyncPresentationStrategy(private val presentation: AppStartPresentation) : PresentationStrategy {
    /**
     * Every sync screen is presented with the flag set to true; callers have no per-call choice.
     */
    override fun present(viewController: ViewController) {
        presentation.present(viewController, true)
    }

    /**
     * Pass the same view controller that present received.
     */
    override fun dismiss(viewController: ViewController) {
        presentation.dismiss(viewController)
    }
}
