/*
 * Shows an AlertDialog on a tracked started activity and rebuilds it on each activity that starts
 * later, until the dialog is dismissed. Activities are kept as weak references, added on start and
 * removed on stop. The factory is stored so that a later start can recreate the dialog on the new
 * activity. Dismissing the current dialog clears both the dialog and the factory. When the list of
 * tracked activities becomes empty, the factory is dropped.
 */
package com.pelmeria.appcenter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import java.lang.ref.WeakReference

class AppCenterDialogManager : Application.ActivityLifecycleCallbacks {

    private val activities: ArrayList<WeakReference<Activity>> = ArrayList()
    private var currentDialogFactory: ((AlertDialog.Builder) -> AlertDialog)? = null
    private var currentDialog: AlertDialog? = null

    fun showDialog(dialogFactory: (AlertDialog.Builder) -> AlertDialog) {
        currentDialogFactory = dialogFactory
        // With no live tracked activity nothing is shown now, and the stored factory waits for the
        // next onActivityStarted.
        val currentActivity = synchronized(activities) { currentActivity() }

        currentActivity?.let {
            showDialogForActivity(currentActivity, dialogFactory)
        }
    }

    private fun showDialogForActivity(currentActivity: Activity, dialogFactory: (AlertDialog.Builder) -> AlertDialog) {
        // The old dialog is cleared before it is dismissed, so its dismiss listener no longer
        // matches currentDialog and the factory survives.
        val dialog = currentDialog
        currentDialog = null
        dialog?.dismiss()

        // A finishing activity gets no new dialog, but the old one is still dismissed.
        if (!currentActivity.isFinishing) {
            val builder = AlertDialog.Builder(currentActivity)
            currentDialog = dialogFactory(builder)
            currentDialog?.apply {
                setOnDismissListener { dialog ->
                    if (dialog == currentDialog) {
                        currentDialog = null
                        currentDialogFactory = null
                    }
                }
                show()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        activities.add(WeakReference(activity))
        currentDialogFactory?.let {
            showDialogForActivity(activity, it)
        }
    }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) { }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        synchronized(activities) {
            val found = activities.find { wr -> wr.get() != null && wr.get() == activity }
            if (found != null)
                activities.remove(found)
            // Entries whose activity was garbage-collected are never removed, so they can keep the
            // list non-empty.
            if (activities.isEmpty())
                currentDialogFactory = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }

    private fun currentActivity(): Activity? {
        val found = activities.find { wr -> wr.get() != null }

        return found?.get()
    }
}
