/*
 * Drives TickFilesUploaderImpl against a local StubServer, with tick files written into an uploads
 * DirectoryFileStore. job() builds the chain for a given URL: a Retrofit UploadApi2 behind
 * FileUploader2, a TickFileUploader over the uploads and fe stores, and pass-through processors.
 * The three tests cover upload order and empty files, a drain that appends during an upload, and a
 * server that does not answer.
 */
package app.sensor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubserver.StubServer
import java.io.File

/** The tick-file upload job: the drive's tick files go to mobile-upload/v1/upload (stand-in server). */
@RunWith(RobolectricTestRunner::class)
class TickUploadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start(0, StubServer.sampleData())
    private val uploads = DirectoryFileStore(context, "uploads", SdkDispatcherProvider(HandlerProviderImpl()))

    /**
     * Stops the shared server after each test.
     */
    @After
    fun stop() = server.stop()

    private fun job(url: String): TickFilesUploaderImpl {
        val api = Retrofit.Builder().baseUrl(url).build().create(UploadApi2::class.java)
        // One object serves as both FileBatchProcessor and TickFileAggregator. It returns the
        // files unchanged and aggregates nothing.
        val noop = object : FileBatchProcessor, TickFileAggregator {
            override suspend fun processFiles(files: List<File>) = files
            override suspend fun processFiles(files: List<File>, storage: TickFileStorage) {}
        }
        val manager = TickFileUploader(uploads, DirectoryFileStore(context, "fe", SdkDispatcherProvider(HandlerProviderImpl())), noop, noop)
        return TickFilesUploaderImpl(IoFlows, manager, FileUploader2(api), DrareRiaNetworkErrorExtractorImpl())
    }

    /**
     * Writes straight into the uploads store's directory, which is where the uploader finds its
     * files.
     */
    private fun tick(name: String, text: String) = File(uploads.storageDir, name).apply { writeText(text) }

    @Test
    fun filesGoInTickOrderAndLeaveTheDiskEmptyOnesUnsent() = runBlocking {
        // The files are written out of order and include an empty one, so the run must sort by
        // name and skip empty content.
        tick("200.json", "{\"b\":2}"); tick("100.json", "{\"a\":1}"); tick("150.json", "")
        job(server.url()).trigger()
        // Each POST carries the file name in its query: 100.json, then 200.json. The empty
        // 150.json is never sent.
        assertEquals(listOf("filename=100.json", "filename=200.json"),
            server.posted("/mobile-upload/v1/upload").map { it.query })
        assertEquals("{\"a\":1}", server.posted("/mobile-upload/v1/upload")[0].text())
        // All three files are gone afterwards, the empty one included.
        assertTrue(uploads.listFiles().isEmpty())
    }

    @Test
    fun ticksADrainAddsDuringAnUploadStayAfterTheSentFileIsDeleted() = runBlocking {
        tick("100.json", "{\"a\":1}")
        // During the drain, this aggregator appends a second tick to the file that is being
        // uploaded.
        val appending = object : FileBatchProcessor, TickFileAggregator {
            override suspend fun processFiles(files: List<File>) = files
            override suspend fun processFiles(files: List<File>, storage: TickFileStorage) {
                File(uploads.storageDir, "100.json").appendText("{\"b\":2}")
            }
        }
        val manager = TickFileUploader(uploads, DirectoryFileStore(context, "fe", SdkDispatcherProvider(HandlerProviderImpl())), appending, appending)
        lateinit var drain: Job
        val sending = object : FileUploader3 {
            override suspend fun upload(file: File) {
                // The drain starts in GlobalScope, outside the upload. withTimeoutOrNull lets the
                // upload go on after 500 ms even if the drain has not finished.
                drain = GlobalScope.launch { manager.drainFiles() }
                withTimeoutOrNull(500) { drain.join() }
            }
        }
        TickFilesUploaderImpl(IoFlows, manager, sending, DrareRiaNetworkErrorExtractorImpl()).trigger()
        // Waits for the drain to finish before checking the files.
        drain.join()
        assertEquals(listOf("100.json"), uploads.listFiles().map { it.name })
        // Only the appended tick remains: the sent content is gone, and the drain's addition stays
        // under the same name.
        assertEquals("{\"b\":2}", File(uploads.storageDir, "100.json").readText())
    }

    @Test
    fun aNetworkFailureEndsTheRunAndKeepsTheFiles() = runBlocking {
        tick("100.json", "{}")
        // A server started and stopped at once gives a URL that nothing answers.
        val gone = StubServer.start(0, StubServer.sampleData()).also { it.stop() }.url()
        val thrown = runCatching { job(gone).trigger() }.exceptionOrNull()
        // The failure escapes trigger as an IOException.
        assertTrue(thrown is java.io.IOException)
        // The unsent file is still on disk.
        assertEquals(listOf("100.json"), uploads.listFiles().map { it.name })
    }
}
