/*
 * Builds the two text attachments sent with each crash report. One holds the user ID and storage
 * info, and the other holds the contents of all log files joined together.
 */
package com.pelmeria.appcenter

import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import java.io.File
import java.io.IOException

internal class CrashAttachmentFactory(private val userId: String?, private val logFilePaths: List<String>) {


    fun createCrashAttachments(): Iterable<ErrorAttachmentLog> {
        val crashAttachments: MutableList<ErrorAttachmentLog> = ArrayList()
        crashAttachments.add(createGeneralInfoAttachment())
        crashAttachments.add(createLogAttachment())
        return crashAttachments
    }

    private fun createGeneralInfoAttachment(): ErrorAttachmentLog {
        val sb = StringBuilder()
        // A null userId is appended as the text "null".
        sb.append("UUID: ").append(userId).append("\n").append(StorageInformationUtil.getStorageInformation())
        return ErrorAttachmentLog.attachmentWithText(sb.toString(), null)
    }

    private fun createLogAttachment(): ErrorAttachmentLog {
        // Any failure while reading, such as a missing file, replaces the whole log with a note
        // naming the exception's cause, which may be null.
        return try {
            val log = loadLogFromFiles()
            ErrorAttachmentLog.attachmentWithText(log, null)
        } catch (exception: Exception) {
            ErrorAttachmentLog.attachmentWithText("Exception while creating crash attachments: " + exception.cause, null)
        }
    }

    @Throws(IOException::class)
    private fun loadLogFromFiles(): String {
        var log = ""
        for (filePath in logFilePaths) {
            // Lines from all files are joined in list order, each followed by a newline, so files
            // holding "a" and "b" give "a\nb\n".
            File(filePath).forEachLine { line ->
                log += line + "\n"
            }
        }

        return log
    }


}
