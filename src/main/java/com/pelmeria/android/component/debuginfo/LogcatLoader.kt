/*
 * Captures the device log into files under a logcat folder in the app's cache directory.
 * sendLogcat dumps the current log once into a timestamped file and opens a share chooser with
 * that file, a subject line and device details. writeLogcatToFile starts a long-running logcat
 * process that keeps writing into a size-rotated file and returns the file paths to expect. Only
 * the latest writer's task and process are kept in object fields, so each new call stops the one
 * before it.
 */
package com.pelmeria.android.component.debuginfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.pelmeria.android.App
import com.pelmeria.android.common.AsyncTask
import com.pelmeria.ifxshop.R
import java.io.File

object LogcatLoader {

    private const val MAX_LOG_SIZE: Int = 50
    /**
     * Passed to logcat's -n option and also used to build the rotated file names that
     * writeLogcatToFile returns.
     */
    private const val MAX_NUMBER_OF_ROTATED_LOGS: Int = 1
    private var logcatWriteTask: AsyncTask<File, Void, Unit>? = null
    /**
     * Written on the background thread in doInBackground and read on the calling thread when the
     * next writer is started.
     */
    @Volatile
    private var logcatProcess: Process? = null

    fun sendLogcat(context: Context) {
        val logcatCacheDir: File = getOrCreateLogCacheDir(context)
        // The millisecond timestamp gives each one-off dump its own file, so earlier dumps are not
        // overwritten.
        val logcat: File = File(logcatCacheDir, "logcat_" + System.currentTimeMillis() + ".txt")
        logcat.createNewFile()
        Runtime.getRuntime().exec("logcat -d -f " + logcat.absolutePath)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".logcatFileProvider",
                logcat
            )
        else
            Uri.fromFile(logcat)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Logcat for " + context.getString(R.string.app_name) + " (" + context.packageName + ")"
        )
        shareIntent.putExtra(Intent.EXTRA_TEXT, getDeviceInformation())
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = "*/txt"
        context.startActivity(shareIntent)
    }

    // Starts writing logcat into a rotating file in the background and returns the paths of all rotated files.
    @JvmStatic
    fun writeLogcatToFile(context: Context): List<String> {
        // Only one continuous writer is tracked; the previous task is cancelled and its logcat
        // process stopped before a new one replaces it.
        logcatWriteTask?.cancel(true)
        logcatProcess?.destroy()
        val logcatCacheDir = getOrCreateLogCacheDir(context)
        var logcat = File(logcatCacheDir, "logcat.txt")
        if (!logcat.exists()) logcat.createNewFile()
        logcatWriteTask = object : AsyncTask<File, Void, Unit>() {
            override fun doInBackground(vararg params: File) {
                val logFile = params[0]
                logcatProcess = Runtime.getRuntime()
                    .exec("logcat -r 25 -n $MAX_NUMBER_OF_ROTATED_LOGS -f ${logFile.absolutePath} *:I")
            }
        }
        logcatWriteTask!!.execute(logcat)
        // With one rotated log and base path .../logcat.txt, the list is [logcat.txt,
        // logcat.txt.1], reversed to [logcat.txt.1, logcat.txt], so the older rotated file comes
        // first.
        return (listOf(logcat.absolutePath) + MutableList(MAX_NUMBER_OF_ROTATED_LOGS) {
            logcat.absolutePath + "." + (it + 1)
        }).reversed()
    }

    private fun getDeviceInformation(): String {
        val device = App.getInstance().device
        return "Model: ${device.model} \n" +
                "Manufacturer: ${device.manufacturer} \n" +
                "App Version: ${device.applicationVersion} (${device.applicationVersionCode})\n" +
                "OS Version: ${device.osName} ${device.osVersion} (API ${device.osVersionNumber})"
    }

    private fun getOrCreateLogCacheDir(context: Context): File {
        val logcatCacheDir = File(context.cacheDir, "logcat/")
        if (!logcatCacheDir.exists()) logcatCacheDir.mkdirs()
        return logcatCacheDir
    }
}
