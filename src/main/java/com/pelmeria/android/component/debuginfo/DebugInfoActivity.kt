/*
 * Hosts the debug information screen in its own activity. onCreate builds a navigation controller
 * whose event handler finishes the activity on a CloseEvent, sets the controller's view as
 * content, and then pushes a DebugInfoViewController made by the component factory. The controller
 * is added only after the navigation view exists and has been set as content. setContentView is
 * overridden so that on tablets the view is wrapped in an inflated floating container, while other
 * devices get the view directly.
 */
package com.pelmeria.android.component.debuginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

class DebugInfoActivity : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops here when the base class reports the start as interrupted, so no navigation
        // controller or view controller is created.
        if (isStartInterrupted()) return

        val navigationController = DefaultNavigationController(false)
        navigationController.setEventHandler(object : EventHandler {
            override fun handleEvent(event: Event): Boolean {
                // Only CloseEvent is consumed; every other event is reported as unhandled by
                // returning false.
                when (event) {
                    is CloseEvent -> {
                        finish()
                        return true
                    }
                    else -> return false
                }
            }
        })
        navigationController.setBackNavigationIconMode(3)
        navigationController.create(App.getInstance(), this, this)
        setContentView(navigationController.getView())

        val viewController = Factory.instance.create(DebugInfoViewController::class.java, this)
        navigationController.addViewController(viewController)
    }

    override fun setContentView(view: View) {
        if (app.isTablet) {
            val floatingContainer =
                LayoutInflater.from(this).inflate(R.layout.floating_container, null)
            val anchor = floatingContainer.findViewById<ViewGroup>(R.id.anchor)
            anchor!!.addView(view)
            super.setContentView(floatingContainer)
        } else {
            super.setContentView(view)
        }
    }
}
