/*
 * Queues attachment downloads with the system DownloadManager into the app's external documents
 * folder. Each file is saved under a name made unique by appending the message and conversation
 * ids, and an existing file is returned instead of being downloaded again. Each queued download
 * gets a coroutine that checks its status after one minute, removes it if it is stuck, and reports
 * the failure through a private channel. The public flow merges those events with the ones
 * AttachmentsDownloadReceiver emits from completion broadcasts.
 */
package zendesk.conversationkit.android.internal.attachments

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import downloads.AttachmentEvent
import downloads.DownloadResult
import url.getMimeType
import zendesk.conversationkit.android.internal.events.AttachmentDownloadEvent
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * This is how long the watchdog waits before deciding whether a download has stalled.
 */
private val downloadDelayMillis = TimeUnit.MINUTES.toMillis(1)

internal class AttachmentDownloader(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    attachmentsDownloadReceiver: AttachmentsDownloadReceiver
) {

    private val channel = Channel<AttachmentDownloadEvent>()
    // Callers collect this single flow to get both watchdog failures and completion results.
    val flow = merge(channel.receiveAsFlow(), attachmentsDownloadReceiver.flow)

    // This throws at construction if the system returns no DownloadManager.
    private val downloadManager = context.getSystemService(DownloadManager::class.java)!!

    fun enqueueAttachmentDownload(
        mediaUrl: String,
        fileName: String,
        authorization: String?,
        messageId: String,
        conversationId: String
    ): DownloadResult {

        // This strips any path part, so "a/b\\c.txt" becomes "c.txt".
        val baseName = fileName.substringAfterLast('/').substringAfterLast('\\')
        // Only the last suffix is kept, so "x.tar.gz" gives ".gz", and a name with no dot gives
        // "".
        val extension = if ('.' in baseName) ".${baseName.substringAfterLast(".")}" else ""
        // For example, "report.pdf" with message "m1" and conversation "c9" gives
        // "report_m1_c9.pdf". The receiver later parses this title by its last two underscores.
        val uniqueFileName = baseName.substringBeforeLast(".") + "_" + messageId + "_" + conversationId + extension
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), uniqueFileName)
        // The existence check uses the unique name, so only the same attachment in the same
        // message counts as already downloaded.
        return if (!file.exists()) {
            // The returned id is what the watchdog below queries and removes.
            val downloadId = downloadManager.enqueue(
                DownloadManager.Request(Uri.parse(mediaUrl))
                    .setMimeType(Uri.parse(mediaUrl).getMimeType())
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                    .setTitle(uniqueFileName)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOCUMENTS, uniqueFileName)
                    .apply {
                        if (authorization != null) {
                            addRequestHeader("Authorization", authorization)
                        }
                    })
            // The watchdog runs in the given scope, so cancelling that scope drops the one-minute
            // check.
            coroutineScope.launch {
                delay(downloadDelayMillis)
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                    .use { cursor ->
                        if (cursor.moveToFirst()) {
                            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            cursor.close()
                            if (downloadStatus != DownloadManager.STATUS_SUCCESSFUL &&
                                downloadStatus != DownloadManager.STATUS_RUNNING
                            ) { //if the download neither succeeded nor is still running after 1 minute, remove it and report the failure
                                downloadManager.remove(downloadId)
                                // Reports the caller's file name, not the unique name. A failed download was
                                // already reported by the completion broadcast.
                                if (downloadStatus != DownloadManager.STATUS_FAILED) channel.send(
                                    AttachmentDownloadEvent(
                                        AttachmentEvent.DownloadFailed(fileName, messageId, conversationId)
                                    )
                                )
                            }
                        }
                    }
            }
            DownloadResult.DownloadQueued
        } else {
            DownloadResult.AlreadyDownloaded(file)
        }
    }
}
