/*
 * Presents login view controllers modally on an AppStartPresentation and defers their dismissal
 * until a CloseEvent arrives. present applies the optional localized context, registers this
 * object as the controller's event handler and shows it. dismiss only records the controller, and
 * handleEvent later dismisses it.
 */
package com.pelmeria.android.appstart.login

import android.content.Context
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.handler.EventHandler

class AppStartLoginPresentationStrategy(private val presentation: AppStartPresentation, private val localizedContext: Context? = null) : PresentationStrategy, EventHandler {
    private var controllerToDismiss: ViewController? = null

    override fun handleEvent(event: Event): Boolean {
        if (event is CloseEvent) {
            controllerToDismiss?.also { presentation.dismiss(it) }
            controllerToDismiss = null
        }
        return false
    }

    /**
     * Only remembers the controller, and a second call before a CloseEvent replaces the first, so
     * only the last one recorded is dismissed.
     */
    override fun dismiss(viewController: ViewController) {
        controllerToDismiss = viewController
    }

    override fun present(viewController: ViewController) {
        localizedContext?.also { viewController.context = it }
        viewController.setEventHandler(this)
        presentation.presentModal(viewController)
    }
}
