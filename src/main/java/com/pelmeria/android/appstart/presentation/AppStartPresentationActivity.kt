/*
 * Hosts the app start flow in one activity whose content is a navigation controller's view. The
 * activity registers itself with the shared AppStartPresentationHelper in onStart and unregisters
 * in onStop, so the helper can route present, dismiss and modal calls to it while it is started.
 * The public methods pass those calls straight to the navigation controller.
 */
package com.pelmeria.android.appstart.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.ifxshop.R

class AppStartPresentationActivity : ActivityBase() {

    /**
     * Assigned in onCreate through setupContentView, so onStart, onStop, onBackPressed and the
     * forwarding methods all depend on onCreate having run first.
     */
    private lateinit var navigationController: AppStartPresentationNavigationController
    private val helper = AppStartPresentationHelper.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContentView()
    }

    override fun onBackPressed() {
        // The navigation controller gets the first chance to handle back. Only if it does not
        // handle it does the activity finish and remove its task.
        if (!navigationController.onBackPressed()) {
            finishAndRemoveTask()
        }
    }

    override fun setContentView(view: View) {
        if (App.getInstance().isTablet) {
            // This calls the layout-id overload, not this method, so it does not recurse. On
            // tablets the given view is then added to that layout's anchor frame.
            setContentView(R.layout.floating_container)
            findViewById<FrameLayout>(R.id.anchor)!!.addView(view)
        }
        else {
            super.setContentView(view)
        }
    }

    override fun onStart() {
        // The helper receives this activity before the navigation controller appears, and onStop
        // reverses both steps in the opposite order.
        helper.setActivity(this)
        navigationController.onAppear(ViewControllerTransition.ACTIVITY_START)
        super.onStart()
    }

    override fun onStop() {
        navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP)
        helper.removeActivity(this)
        super.onStop()
    }

    fun replaceCurrentController(viewController: ViewController) {
        navigationController.replaceCurrentViewController(viewController)
    }

    fun dismiss(viewController: ViewController) {
        navigationController.removeViewController(viewController)
    }

    fun present(viewController: ViewController, animated: Boolean) {
        navigationController.addViewController(viewController, animated)
    }

    fun presentModal(viewController: ViewController) {
        navigationController.presentModal(viewController)
    }

    private fun setupContentView() {
        navigationController = AppStartPresentationNavigationController()
        navigationController.create(App.getInstance(), this, this)
        navigationController.setBackNavigationIconMode(0)
        setContentView(navigationController.view!!)
    }

}
