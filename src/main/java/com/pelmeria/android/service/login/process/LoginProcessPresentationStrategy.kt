/*
 * Presents a chain of view controllers inside one modal navigation controller and closes that
 * modal only once the chain is done. The first present creates the navigation controller and shows
 * it modally. Later presents push onto it, and 600 ms later a check either arms the final
 * dismissal or carries it out.
 */
package com.pelmeria.android.service.login.process

import com.pelmeria.android.appstart.presentation.AppStartPresentationNavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.android.service.sync.controller.SyncController

class LoginProcessPresentationStrategy : PresentationStrategy {

    private var navigationController: AppStartPresentationNavigationController? = null
    /**
     * null means only one controller was presented, false means waiting for two signals, and true
     * means one signal has arrived.
     */
    private var canFinalDismiss: Boolean? = null

    override fun present(viewController: ViewController) {
        if (navigationController == null) {
            navigationController = AppStartPresentationNavigationController(false)
            navigationController!!.setInitialViewController(viewController)
            PresentationService.presentModalView(navigationController!!)
        } else {
            // After this, the modal closes on whichever comes second: the delayed check or a
            // SyncController dismiss.
            canFinalDismiss = false
            navigationController!!.view!!.post {
                navigationController!!.presentModal(viewController)
                navigationController!!.view!!.postDelayed({ checkFinalDismissal() }, 600L)
            }
        }
    }

    override fun dismiss(viewController: ViewController) {
        // With nothing stacked, the first dismiss sets the flag to true and then checks it, so the
        // modal closes immediately.
        if (canFinalDismiss == null) {
            canFinalDismiss = true
            checkFinalDismissal()
        } else if (viewController is SyncController) {
            checkFinalDismissal()
        }
    }

    // The navigation controller is dismissed on the second call; the first one only arms it
    internal fun checkFinalDismissal() {
        if (canFinalDismiss == true) {
            PresentationService.dismissModalView(navigationController!!)
        } else {
            canFinalDismiss = true
        }
    }

    public fun getNavigationController(): AppStartPresentationNavigationController? {
        return navigationController
    }

    public fun setNavigationController(navigationController: AppStartPresentationNavigationController?) {
        this.navigationController = navigationController
    }
}
