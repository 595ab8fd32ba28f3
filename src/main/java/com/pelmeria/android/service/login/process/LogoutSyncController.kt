/*
 * Shows sync progress during logout by wrapping a LogoProgressViewController that draws the
 * indicator and forwarding lifecycle calls to it. The sync service drives it. syncStarted locks
 * reconstruction and presents this screen, either through a strategy or as a plain modal.
 * updateProgress switches between an indeterminate and a percentage display, and dismiss removes
 * the screen and releases the lock. assemble must run before create, because create uses the inner
 * controller.
 */
package com.pelmeria.android.service.login.process

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.progress.LogoProgressViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.android.service.reconstructlock.ReconstructLockService
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = LogoutSyncController::class)
class LogoutSyncController : ViewControllerBase(), SyncController, ComponentAssembly {

    /**
     * Set in assemble; any use before that throws.
     */
    private lateinit var controller: LogoProgressViewController
    private var presentationStrategy: PresentationStrategy? = null
    private var canCancelSync: Boolean = false
    /**
     * The last reported progress is kept so that a view created later can show it.
     */
    private var progress: Float = 0f

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        controller = factory.create(LogoProgressViewController::class.java)
    }

    override fun create(app: App, activity: ActivityBase, context: Context): View {
        controller.create(app, activity, context)
        controller.setIndeterminate(true)
        return super.create(app, activity, context)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        App.getInstance().tracker.trackAppView(DefaultTrackCategory.Sync, DefaultTrackContext.Account)
        val view = controller.onCreateView(layoutInflater)
        // Applies progress that may have been reported before the view existed.
        updateProgress(progress)
        return view
    }

    /**
     * Back cancels the sync only after setCanCancelSync(true); otherwise the press is handled
     * without cancelling.
     */
    override fun onBackPressed(): Boolean {
        return if (canCancelSync) {
            App.getInstance().syncService.cancelSync()
            false
        } else {
            true
        }
    }

    override fun setCanCancelSync(canCancelSync: Boolean) {
        this.canCancelSync = canCancelSync
    }

    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {
        this.presentationStrategy = presentationStrategy
    }

    override fun syncStarted() {
        // The lock stays held until dismiss releases it.
        ReconstructLockService.lockReconstruct(R.string.dialog_message_action_finish_sync, App.getInstance().applicationContext)
        if (presentationStrategy != null) {
            presentationStrategy!!.present(this)
        } else {
            PresentationService.presentModalView(this)
        }
    }

    override fun updateProgress(progress: Float) {
        this.progress = progress
        if (controller.getView() != null) {
            // Both ends show the spinner; for example, 0.42 gives a determinate bar at 42, while 0
            // or 1 leaves the percentage untouched.
            val indeterminate = progress == 0f || progress == 1f
            setProgressIndeterminateVisibility(indeterminate)
            if (!indeterminate) {
                // toInt truncates, so 0.999 shows as 99.
                controller.setProgress((progress * 100).toInt())
            }
        }
    }

    override fun syncFinished() {
        // Because 1 counts as indeterminate, finishing switches the display back to the spinner.
        updateProgress(1f)
    }

    override fun onAppear() {
        // The base class appears first and the inner controller second; disappear and destroy run
        // in the reverse order.
        super<ViewControllerBase>.onAppear()
        controller.onAppear()
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super<ViewControllerBase>.onAppear(transition)
        controller.onAppear(transition)
    }

    override fun onDisappear() {
        controller.onDisappear()
        super<ViewControllerBase>.onDisappear()
    }

    override fun onDisappear(transition: ViewControllerTransition) {
        controller.onDisappear(transition)
        super<ViewControllerBase>.onDisappear(transition)
    }

    override fun onDestroy() {
        controller.onDestroy()
        super<ViewControllerBase>.onDestroy()
    }

    public fun dismiss() {
        if (presentationStrategy != null) {
            presentationStrategy!!.dismiss(this)
        } else {
            PresentationService.dismissModalView(this)
        }
        // The lock is released whichever dismissal path was taken.
        ReconstructLockService.unlockReconstruct(App.getInstance().applicationContext)
    }

    private fun setProgressIndeterminateVisibility(visible: Boolean) {
        // setIndeterminate is called only when the mode actually changes.
        if (visible != controller.isIndeterminate()) {
            controller.setIndeterminate(visible)
        }
    }
}
