/*
 * Shows a modal progress screen while a sync runs, and blocks reconstruct for that time.
 * syncStarted locks reconstruct and presents this controller. updateProgress drives the logo
 * progress bar. syncFinished dismisses the controller and releases the lock. All view work goes to
 * a LogoProgressViewController created in assemble, which must run before create and the lifecycle
 * methods, since they dereference it with !!. Progress that arrives before the view exists is
 * stored and replayed in onCreateView.
 */
package com.pelmeria.android.service.sync.controller

import android.content.Context
import android.util.Log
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
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

private const val LOG_TAG = "IFXShop"
private val LOG_DEBUG = App.LOG_DEBUG

/**
 * Registers this class with the component factory as the SyncController under the commerce path.
 */
@Product(path = "commerce", productId = SyncController::class)
class DefaultSyncController : ViewControllerBase(), SyncController, ComponentAssembly {
    //
    // Members
    //

    private var controller: LogoProgressViewController? = null
    /**
     * Set through setCanCancelSync. It decides whether a back press calls cancelSync.
     */
    private var canCancelSync = false
    private var presentationStrategy: PresentationStrategy? = null
    /**
     * Holds the last value received while no view existed. It starts at 0, which shows as
     * indeterminate.
     */
    private var progress = 0f

    //
    // ComponentAssembly
    //

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        controller = factory.create(LogoProgressViewController::class.java)
    }

    //
    // ViewController
    //

    override fun create(app: App, activity: ActivityBase, context: Context): View {
        controller!!.create(app, activity, context)
        // The bar stays indeterminate until a value strictly between 0 and 1 arrives.
        controller!!.isIndeterminate = true
        return super.create(app, activity, context)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        App.getInstance().tracker.trackAppView(DefaultTrackCategory.Sync, DefaultTrackContext.Account)
        val view = controller!!.onCreateView(layoutInflater)
        updateProgress(progress)
        return view
    }

    override fun onBackPressed(): Boolean {
        // Only when canCancelSync is set does a back press reach cancelSync and return false.
        // Otherwise the method just returns true.
        return if (canCancelSync) {
            // Stop sync
            val app = App.getInstance()
            app.syncService.cancelSync()

            // No further action here
            false
        } else {
            // Sync cannot be cancelled!
            true
        }
    }

    override fun onAppear() {
        super.onAppear()
        controller!!.onAppear()
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)
        controller!!.onAppear(transition)
    }

    override fun onDisappear() {
        // This mirrors onAppear: the inner controller appears after the base class and disappears
        // before it.
        controller!!.onDisappear()
        super.onDisappear()
    }

    override fun onDisappear(transition: ViewControllerTransition) {
        controller!!.onDisappear(transition)
        super.onDisappear(transition)
    }

    override fun onDestroy() {
        // The ?. lets destroy run even if assemble never set the controller.
        controller?.onDestroy()
        super.onDestroy()
    }

    //
    // SyncController
    //

    override fun setCanCancelSync(canCancelSync: Boolean) {
        this.canCancelSync = canCancelSync
    }

    override fun setPresentationStrategy(presentationStrategy: PresentationStrategy) {
        this.presentationStrategy = presentationStrategy
    }

    override fun syncStarted() {
        // Block reconstruct while sync is running
        val messageRstResId = R.string.dialog_message_action_finish_sync
        // This lock is paired with unlockReconstruct in syncFinished. A syncStarted without a
        // matching syncFinished leaves reconstruct locked.
        ReconstructLockService.lockReconstruct(messageRstResId, App.getInstance().applicationContext)

        // Show activity dialog
        if (presentationStrategy != null) {
            // A strategy given through setPresentationStrategy takes priority over the default
            // modal view. syncFinished makes the same check when it dismisses.
            presentationStrategy!!.present(this@DefaultSyncController)
        } else {
            PresentationService.presentModalView(this@DefaultSyncController)
        }
    }

    override fun updateProgress(percent: Float) {
        when {
            // Both early branches only store the value. Nothing is drawn until onCreateView
            // replays it.
            controller == null -> // Keep progress to apply it later when the view is created.
                this.progress = percent
            controller!!.view == null -> // Keep progress to apply it later when the view is created.
                this.progress = percent
            else -> {
                if (LOG_DEBUG) {
                    Log.d(LOG_TAG, "DefaultSyncController.onSyncProgressed() $percent")
                }

                // Update progress bar
                val indeterminate = percent == 0f || percent == 1f
                // View changes are posted to the UI thread, so callers may report progress from
                // any thread. activity must be non-null here.
                activity!!.runOnUiThread {
                    setProgressIndeterminateVisibility(indeterminate)
                    if (!indeterminate) {
                        controller!!.setProgress((percent * 100).toInt())
                    }
                }
            }
        }
    }

    override fun syncFinished() {
        // Dismiss activity
        if (presentationStrategy != null) {
            presentationStrategy!!.dismiss(this@DefaultSyncController)
        } else {
            PresentationService.dismissModalView(this@DefaultSyncController)
        }

        // Release reconstruct lock
        ReconstructLockService.unlockReconstruct(App.getInstance().applicationContext)
    }

    //
    // Helpers
    //

    private fun setProgressIndeterminateVisibility(visible: Boolean) {
        // The flag is assigned only when it actually changes.
        if (visible != controller!!.isIndeterminate) {
            controller!!.isIndeterminate = visible
        }
    }
}
