/*
 * Sets up App Center crash reporting and acts as its crash listener. The first configure picks a
 * CrashesStrategy from the build: non-debuggable builds always send, debuggable builds that have
 * an installer package ask the user, and all others are ignored. The second configure stores the
 * app, strategy and attachment factory. Then, unless the secret is empty or reporting is ignored,
 * it registers the listener, starts App Center and hooks up minidump handling. The listener
 * callbacks read the lateinit strategy and factory, so configure must run before any report is
 * processed.
 */
package com.pelmeria.appcenter

import android.app.Application
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport

object AppCenterConfiguration : AbstractCrashesListener() {
    private lateinit var crashAttachmentFactory: CrashAttachmentFactory
    private lateinit var app: Application
    private lateinit var crashesStrategy: CrashesStrategy
    private var dialogManager: AppCenterDialogManager? = null

    /**
     * Loads the native ifxbreakpad library when this object is first initialized.
     */
    init {
        System.loadLibrary("ifxbreakpad")
    }

    fun configure(app: Application, userId: String?, logFilePaths: List<String>) {
        val isRunningOnTestflight = isAppCenterInstall(app)

        val crashesStrategy = when {
            isReleaseBuild(app) -> CrashesStrategy.AlwaysSend
        // only do this during AppCenter TestFlight builds
            isRunningOnTestflight -> CrashesStrategy.UserConfirmation
        // no crashes reporting at all during debug mode
            else -> CrashesStrategy.Ignore
        }
        configure(app, userId, logFilePaths, app.getString(R.string.appCenterAppSecret),
                crashesStrategy)
    }

    fun configure(app: Application, userId: String?, logFilePaths: List<String>, appSecret: String,
                  crashesStrategy: CrashesStrategy) {
        this.app = app
        this.crashesStrategy = crashesStrategy
        crashAttachmentFactory = CrashAttachmentFactory(userId, logFilePaths)
        // An empty secret or Ignore leaves App Center unstarted and the listener unset, though the
        // fields above are still assigned.
        if (!TextUtils.isEmpty(appSecret) && crashesStrategy != CrashesStrategy.Ignore) {
            if (crashesStrategy == CrashesStrategy.UserConfirmation) {
                dialogManager = AppCenterDialogManager()
                // From now on the manager tracks activity starts, so it knows where the
                // confirmation dialog can be shown.
                app.registerActivityLifecycleCallbacks(dialogManager!!)
            }

            Crashes.setListener(this)
            AppCenter.start(app, appSecret, Crashes::class.java)

            if (userId != null) {
                AppCenter.setUserId(userId)
            }

            // breakpad
            Crashes.getMinidumpDirectory().thenAccept { path ->
                path?.let {
                    // Runs only after the SDK reports a minidump directory that is not null.
                    JNIBridging().setupNativeCrashesListener(path)
                }
            }
        }
    }

    /**
     * Under Ignore no report is processed, so no attachments or confirmation are requested.
     */
    override fun shouldProcess(report: ErrorReport): Boolean {
        return crashesStrategy != CrashesStrategy.Ignore
    }

    /**
     * Returning true makes the Crashes SDK hold reports until notifyUserConfirmation is called
     * from one of the dialog buttons.
     */
    override fun shouldAwaitUserConfirmation(): Boolean {
        if (crashesStrategy != CrashesStrategy.UserConfirmation) {
            return false
        }

        dialogManager?.showDialog({ alertBuilder ->
            alertBuilder
                    .setTitle("Sorry for the crash!")
                    .setMessage("Do you want to send an anonymous crash report so we can fix the issue?")
                    .setCancelable(false)
                    .setPositiveButton("Send") { _, _ ->
                        notifyUserConfirmation(Crashes.SEND)
                    }
                    .setNegativeButton("Don't send") { _, _ ->
                        notifyUserConfirmation(Crashes.DONT_SEND)
                    }
                    .setNeutralButton("Always send") { _, _ ->
                        notifyUserConfirmation(Crashes.ALWAYS_SEND)
                    }
                    .create()
        })
        return true
    }

    override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog> {
        return crashAttachmentFactory.createCrashAttachments()
    }

    /**
     * Forwards the user's choice to the SDK, then unregisters and drops the dialog manager so that
     * it stops reacting to activity starts.
     */
    internal fun notifyUserConfirmation(userConfirmation: Int) {
        Crashes.notifyUserConfirmation(userConfirmation)
        dialogManager?.let {
            app.unregisterActivityLifecycleCallbacks(it)
        }
        dialogManager = null
    }

    /**
     * True only for debuggable builds that report an installer package, so a release build never
     * counts here.
     */
    private fun isAppCenterInstall(context: Application)
        = context.packageManager.getInstallerPackageName(context.packageName) != null && !isReleaseBuild(context)

    /**
     * A release build here means FLAG_DEBUGGABLE is clear in the application flags.
     */
    @Suppress("DEPRECATION")
    private fun isReleaseBuild(context: Application)
        = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
}
