/*
 * Handles DownloadManager completion broadcasts by looking up the finished download by id. It
 * recovers the message id, conversation id and original file name from the unique title that
 * AttachmentDownloader set. A success or failure event is then sent into a channel that is exposed
 * as a flow. The query and decoding run synchronously in onReceive, while each send is launched in
 * the supplied scope because sending suspends.
 */
package zendesk.conversationkit.android.internal.attachments

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import downloads.AttachmentEvent
import zendesk.conversationkit.android.internal.events.AttachmentDownloadEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class AttachmentsDownloadReceiver(
    private val coroutineScope: CoroutineScope
) : BroadcastReceiver() {

    /**
     * This is reassigned from the broadcast's context on every onReceive call.
     */
    lateinit var downloadManager: DownloadManager
    var registered = false

    private val channel = Channel<AttachmentDownloadEvent>()
    /**
     * AttachmentDownloader merges this flow into its own public flow.
     */
    val flow = channel.receiveAsFlow()

    /**
     * For example, "report_m1_c9.pdf" loses "_c9" and then "_m1", giving "report" plus ".pdf",
     * which is "report.pdf".
     */
    private fun buildFileName(fileName: String): String {
        val prefix = fileName.substringBeforeLast("_").substringBeforeLast("_") //removes messageId and conversationId from the filename
        val extension = if ('.' in fileName) ".${fileName.substringAfterLast(".")}" else ""
        return prefix + extension
    }

    override fun onReceive(context: Context, intent: Intent?) {

        downloadManager = context.getSystemService(DownloadManager::class.java)!!

        intent?.let {
            // A missing extra gives -1, which matches no row, so nothing is emitted.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // The title is the unique name that AttachmentDownloader set, and it is
                        // also the file's name on disk.
                        val fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))
                        cursor.close()
                        // For "report_m1_c9.pdf", the text before the last underscore is
                        // "report_m1", so messageId is "m1".
                        val messageId = fileName.substringBeforeLast("_").substringAfterLast("_")
                        // For "report_m1_c9.pdf", the text after the last underscore is "c9.pdf",
                        // so conversationId is "c9".
                        val conversationId = fileName.substringAfterLast("_").substringBeforeLast(".")
                        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                            val downloadedFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName)
                            // If the status is successful but no file exists at that name, no
                            // event is sent at all.
                            if (downloadedFile.exists()) {

                                coroutineScope.launch {
                                    channel.send(
                                        AttachmentDownloadEvent(
                                            AttachmentEvent.DownloadSuccessful(
                                                downloadedFile,
                                                buildFileName(fileName),
                                                messageId,
                                                conversationId
                                            )
                                        )
                                    )
                                }
                            }
                        } else {
                            // Any status other than successful is reported as a failure under the
                            // original file name.
                            coroutineScope.launch {
                                channel.send(
                                    AttachmentDownloadEvent(
                                        AttachmentEvent.DownloadFailed(
                                            buildFileName(fileName),
                                            messageId,
                                            conversationId
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
        }
    }
}
