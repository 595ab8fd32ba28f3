package com.pelmeria.android.service.login

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.presentation.PresentationService

/**
 * Presentation strategy for login
 */
class LoginPresentationStrategy : PresentationStrategy
{
    /**
     * The navigation controller presented over the target view controller.
     */
    private var navigationController: ViewController? = null

    /**@inheritdoc */
    override fun present(viewController: ViewController)
    {
        // Kept so dismiss can find the controller later; presenting again replaces it and the
        // earlier one is no longer dismissed here.
        navigationController = viewController
        PresentationService.presentModalView(viewController)
    }

    /**@inheritdoc */
    override fun dismiss(viewController: ViewController)
    {
        // Take and clear the presented controller from a synchronized context
        val presentedViewController = synchronized(this) {
            // Reading and clearing under one lock means two concurrent dismiss calls dismiss at
            // most once; the second sees null and returns.
            val presentedViewController = navigationController
            navigationController = null
            presentedViewController
        } ?: return
        val view = presentedViewController.getView()

        if (view != null)
            // With a view, dismissal is queued on that view's thread instead of running on the
            // caller's thread.
            view.post({ PresentationService.dismissModalView(presentedViewController) })
        else
            PresentationService.dismissModalView(presentedViewController)
    }
}
