/*
 * Adapts an AppStartPresentation to PresentationStrategy, so a recovery handler's screen replaces
 * the current controller instead of stacking on it, and is dismissed through the same
 * presentation.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

class AppStartRecoveryPresentationStrategy(private val presentation: AppStartPresentation): PresentationStrategy {
    override fun present(viewController: ViewController) {
        presentation.replaceCurrentController(viewController)
    }

    override fun dismiss(viewController: ViewController) {
        presentation.dismiss(viewController)
    }
}
