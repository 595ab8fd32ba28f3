/*
 * Builds a text summary of the total and available bytes on the data directory, plus the external
 * storage state, for the crash info attachment.
 */
package com.pelmeria.appcenter

import android.os.Environment
import android.os.StatFs

internal object StorageInformationUtil {

    private const val KB = 1024.0f
    private const val MB = 1024.0f * 1024.0f
    private const val GB = 1024.0f * 1024.0f * 1024.0f

    private fun internalStorageInfo(): String {
        val internalDirectory = Environment.getDataDirectory().path
        val stat = StatFs(internalDirectory)

        return "Internal storage: \n" +
                "  Total: ${stat.getFormatted { totalBytes }}\n" +
                "  Available: ${stat.getFormatted { availableBytes }}\n"
    }

    private fun externalStorageInfo(): String {
        // Only the state string is reported for external storage, not its sizes.
        return "External storage: " +
                "${Environment.getExternalStorageState()}\n"
    }

    private fun formatSize(size: Long): String {
        // Picks the largest unit that is not bigger than the size. For example, 1536 bytes gives
        // 1.50 KB in the default locale, and anything under 1024 stays in plain bytes.
        return when {
            size < KB -> "$size B"
            size < MB -> "%.2f KB".format(size / KB)
            size < GB -> "%.2f MB".format(size / MB)
            else -> "%.2f GB".format(size / GB)
        }
    }

    fun getStorageInformation(): String {
        return internalStorageInfo() + externalStorageInfo()
    }

    @Suppress("NAME_SHADOWING")
    private fun StatFs.getFormatted(block: StatFs.() -> Long): String {
        val block = block()
        return formatSize(block)
    }

}
