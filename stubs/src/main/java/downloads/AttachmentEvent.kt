// Stand-in for the Zendesk conversation kit's attachment download events and results (not served),
// with the members the app's copies of AttachmentDownloader and AttachmentsDownloadReceiver use.
package downloads

import java.io.File

sealed class AttachmentEvent {
    data class DownloadSuccessful(val file: File, val fileName: String, val messageId: String, val conversationId: String) : AttachmentEvent()
    data class DownloadFailed(val fileName: String, val messageId: String, val conversationId: String) : AttachmentEvent()
}

sealed class DownloadResult {
    object DownloadQueued : DownloadResult()
    data class AlreadyDownloaded(val file: File) : DownloadResult()
}
