/*
 * Checks how AttachmentDownloader and AttachmentsDownloadReceiver work together over Robolectric's
 * shadow DownloadManager. Each test builds both on one IO scope and enqueues a download. It reads
 * the queued request back from the shadow, sets the status the download should end with, and hands
 * ACTION_DOWNLOAD_COMPLETE with that download's id straight to the receiver. The outcome is read
 * as the first event of the downloader's flow, and the scope is cancelled at the end.
 */
package zendesk.conversationkit.android.internal.attachments

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import downloads.AttachmentEvent
import downloads.DownloadResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An attachment download: the downloader queues it under a name that carries the message and conversation
 * ids, and when the system reports it complete the receiver hands the file on under its own name.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentDownloadTest {
    @Test
    fun aCompletedDownloadReachesTheFlowWithItsFileAndIds() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(Dispatchers.IO)
        val receiver = AttachmentsDownloadReceiver(scope)
        val downloader = AttachmentDownloader(context, scope, receiver)
        assertEquals(DownloadResult.DownloadQueued, downloader.enqueueAttachmentDownload("https://files.test/a/photo.jpg", "photo.jpg", "Bearer t", "m1", "c1"))

        val manager = context.getSystemService(DownloadManager::class.java)!!
        // Robolectric numbers the downloads from 0
        val request = shadowOf(manager).getRequest(0)
        // The title is the name's stem, then the message and conversation ids, then the extension:
        // photo.jpg with m1 and c1 gives photo_m1_c1.jpg.
        assertEquals("photo_m1_c1.jpg", shadowOf(request).title)
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        // The shadow downloads nothing, so the test writes the file that the success event is
        // expected to name.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "photo_m1_c1.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        receiver.onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))

        // The event comes through the IO scope, so the test waits for it and fails after 5 s if
        // none arrives.
        assertEquals(AttachmentEvent.DownloadSuccessful(file, "photo.jpg", "m1", "c1"), withTimeout(5_000) { downloader.flow.first() }.event)
        // With the file now present, the same name and ids give AlreadyDownloaded with that file,
        // here without a token.
        assertEquals(DownloadResult.AlreadyDownloaded(file), downloader.enqueueAttachmentDownload("https://files.test/a/photo.jpg", "photo.jpg", null, "m1", "c1"))
        scope.cancel()
    }

    @Test
    fun aNameWithoutExtensionKeepsItsName() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(Dispatchers.IO)
        val receiver = AttachmentsDownloadReceiver(scope)
        val downloader = AttachmentDownloader(context, scope, receiver)
        downloader.enqueueAttachmentDownload("https://files.test/a/notes", "notes", null, "m1", "c1")

        val request = shadowOf(context.getSystemService(DownloadManager::class.java)!!).getRequest(0)
        // The name has no extension, so the ids are only appended.
        assertEquals("notes_m1_c1", shadowOf(request).title)
        // A failed status gives DownloadFailed, which carries the name and ids but no file.
        shadowOf(request).status = DownloadManager.STATUS_FAILED
        receiver.onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))

        assertEquals(AttachmentEvent.DownloadFailed("notes", "m1", "c1"), withTimeout(5_000) { downloader.flow.first() }.event)
        scope.cancel()
    }
}
