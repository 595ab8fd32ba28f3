package com.pelmeria.android.appstart.presentation

import android.app.Activity
import com.pelmeria.android.common.viewcontroller.ViewController

/**
 * Helper shared between the app start flow and AppStartPresentationActivity.
 * Any presentation action requested while no presentation activity is set
 * is queued and run on the activity's UI thread as soon as an activity is set.
 */
class AppStartPresentationHelper
{
    companion object
    {
        /**
         * Singleton instance of this class, created on first access.
         */
        @JvmStatic val instance by lazy { AppStartPresentationHelper() }
    }

    /**
     * Currently set presentation activity is stored here.
     */
    private var activity: AppStartPresentationActivity? = null

    /**
     * Actions pending until an activity is set.
     */
    private val whenActivityReady = ArrayList<(AppStartPresentationActivity) -> Unit>()

    /**
     * Whether the presentation is finished; an activity set while finished is finished right away.
     */
    private var finished = true

    /**
     * Runs the factory with the presentation activity, or queues it until an activity is set.
     *
     * @param factory factory that uses presentation activity when it's passed
     */
    fun dialog(factory: (Activity) -> Unit) = withActivityOrWhenReady(factory)

    /**
     * Replaces current controller of presentation activity
     * with the controller passed as an argument.
     *
     * @param viewController controller to replace current one
     */
    fun replaceCurrentController(viewController: ViewController) =
        withActivityOrWhenReady { it.replaceCurrentController(viewController) }

    /**
     * Hides a controller passed as an argument in the presentation activity.
     *
     * @param viewController controller to hide
     */
    fun dismiss(viewController: ViewController) =
        withActivityOrWhenReady { it.dismiss(viewController) }

    /**
     * Shows a controller in the presentation activity.
     *
     * @param viewController controller to show
     * @param animated whether the animation should be used
     */
    fun present(viewController: ViewController, animated: Boolean) =
        withActivityOrWhenReady { it.present(viewController, animated) }

    /**
     * Presents a controller in the presentation activity using animations
     * available only for modal presentations.
     *
     * @param viewController controller to present
     */
    fun presentModal(viewController: ViewController) =
        withActivityOrWhenReady { it.presentModal(viewController) }

    /**
     * Starts the presentation, dropping any pending actions.
     */
    fun start()
    {
        // Actions queued before start() are dropped, so only requests made after start() reach the
        // activity.
        finished = false
        whenActivityReady.clear()
    }

    /**
     * Sets the presentation activity and runs the queued actions on it.
     */
    fun setActivity(activity: AppStartPresentationActivity)
    {
        synchronized(this) {
            // An activity that appears after finish() is finished at once, yet it is still stored
            // below and the queue is still drained on it.
            if(finished)
            {
                activity.finish()
            }
            // Setting the same activity again returns here, so the queue is only drained when a
            // different activity arrives.
            if(this.activity === activity)
            {
                return
            }
            this.activity = activity
            // Runs inside the lock. Queued actions are posted in the order they were added.
            executeWhenActivityReady(activity)
        }
    }

    // Clears the reference only if it is the current activity, so a stale activity being destroyed
    // can't unset a newer one.
    @Synchronized fun removeActivity(activity: AppStartPresentationActivity)
    {
        if(this.activity === activity)
        {
            this.activity = null
        }
    }

    /**
     * Cleans any tasks and finishes the presentation.
     */
    fun finish()
    {
        finished = true
        // Skips finish() on an activity already finishing; the reference is cleared either way.
        activity?.let {
            if(!it.isFinishing)
            {
                it.finish()
            }
            activity = null
        }
        whenActivityReady.clear()
    }

    private fun executeWhenActivityReady(activity: AppStartPresentationActivity?)
    {
        // Each action is taken off the head of the queue before it is posted, so none runs twice
        // even if the loop is re-entered.
        activity?.let { activity ->
            while(whenActivityReady.isNotEmpty())
            {
                val function = whenActivityReady[0]
                whenActivityReady.remove(function)
                activity.runOnUiThread { function(activity) }
            }
        }
    }

    @Synchronized private fun withActivityOrWhenReady(consumer: (AppStartPresentationActivity) -> Unit)
    {
        // With an activity set, the consumer is posted to its UI thread; otherwise it waits in the
        // queue until setActivity().
        activity?.let { it.runOnUiThread { consumer(it) } } ?: whenActivityReady.add(consumer)
    }
}
