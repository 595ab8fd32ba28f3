/*
 * Logs background sync events to logcat and, for builds that are not distributed, to a file per
 * date through `LogUtil`. Debug messages appear only when `IfxAssert.isDebug` is set, while errors
 * always reach logcat. Until `setup` runs, the build counts as distributed, so nothing goes to
 * file.
 */
package com.pelmeria.android.service.sync.background

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.util.Log
import com.pelmeria.android.util.LogUtil
import com.pelmeria.utils.common.IfxAssert
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.util.Date

object BackgroundSyncLogging {
    /**
     * Defaults to true so that file logging stays off before `setup` runs.
     */
    private var isDistributedBuild = true

    /**
     * Date-only format in the default locale, so every entry on the same date goes to the same
     * `backgroundSync_` file.
     */
    private val dateFormat: DateFormat by lazy {
        val dateInstance = DateFormat.getDateInstance()
        dateInstance
    }

    fun setup(logDir: File, context: Context) {
        // A build counts as distributed if an installer package is recorded or the app is not
        // debuggable, so only debuggable builds without a recorded installer log to file.
        isDistributedBuild = context.packageManager.getInstallerPackageName(context.packageName) != null
                || context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

        LogUtil.setLogDir(logDir)
    }

    fun d(message: String) {
        if (IfxAssert.isDebug) {
            Log.d("IFXShop", message + "  (mainThread: " + isMainThread + ")")
            logToFile(message + "  (mainThread: " + isMainThread + ")")
        }
    }

    /**
     * The file entry adds the exception class, message and full stack trace to the thread note
     * that logcat also gets.
     */
    fun e(message: String, e: Exception) {
        Log.e("IFXShop", message + "  (mainThread: " + isMainThread + ")", e)
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        val stackTrace = writer.toString()
        logToFile(
            message + "  (mainThread: " + isMainThread + ")\n" +
                    e.javaClass.name + ": " + e.message + "\n" + stackTrace
        )
    }

    /**
     * True when the current thread's looper is the main looper, so it helps show whether a
     * callback ran on the UI thread.
     */
    private val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    private fun logToFile(message: String) {
        if (!isDistributedBuild) {
            LogUtil.logToFile(
                "backgroundSync_" + dateFormat.format(
                    Date()
                ), message
            )
        }
    }
}
