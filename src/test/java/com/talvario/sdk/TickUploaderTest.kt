/*
 * Builds a TickUploader on top of a real upload chain: files in the "uploads" DirectoryFileStore
 * pass through TickFileUploader and then FileUploader2, which posts through a Retrofit UploadApi2.
 * Control flows from onMovementEnd into the engine's start, which calls files.trigger(). The
 * result comes back through a TickUploadCallback that the movementEnd helper waits on. Each test
 * writes 100.json into the uploads directory first, then checks the reschedule flag, the posts the
 * server received and the tuples that were written.
 */
package com.talvario.sdk

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.sensor.DirectoryFileStore
import app.sensor.FileBatchProcessor
import app.sensor.TickFileAggregator
import app.sensor.FileUploader2
import app.sensor.IoFlows
import app.sensor.TickFileStorage
import app.sensor.TickFileUploader
import app.sensor.TickFilesUploaderImpl
import app.sensor.UploadApi2
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapperImpl
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.types.Configuration
import app.sensor.HandlerProviderImpl
import app.sensor.SdkDispatcherProvider
import drareria.DrareRiaLifecycle
import drareria.InitState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubserver.StubServer
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The tick upload at a movement's end: TickUploader rotates the tick file and sends it through the sensor engine's upload to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TickUploaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = StubServer.start(0, StubServer.sampleData())
    /**
     * The tests write their tick file straight into this store's storageDir, and the uploader
     * reads from that same directory.
     */
    private val uploads = DirectoryFileStore(context, "uploads", SdkDispatcherProvider(HandlerProviderImpl()))
    private val written = mutableListOf<Any?>()

    @After
    fun stop() = server.stop()

    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    private fun uploader(url: String): TickUploader {
        // Both processFiles overloads leave the files untouched: the batch form returns its input
        // and the aggregator form does nothing. The seeded file therefore reaches the upload
        // exactly as written.
        val noop = object : FileBatchProcessor, TickFileAggregator {
            override suspend fun processFiles(files: List<File>) = files
            override suspend fun processFiles(files: List<File>, storage: TickFileStorage) {}
        }
        // The base URL is passed in, so the failure test can point the API at a server that is no
        // longer listening.
        val api = Retrofit.Builder().baseUrl(url).build().create(UploadApi2::class.java)
        val files = TickFilesUploaderImpl(IoFlows, TickFileUploader(uploads, DirectoryFileStore(context, "fe", SdkDispatcherProvider(HandlerProviderImpl())), noop, noop),
            FileUploader2(api), DrareRiaNetworkErrorExtractorImpl())
        // Only start does any work; configure and stop do nothing, and getDeviceId always returns
        // "200.json".
        val engine = object : DrareRiaLifecycle {
            override suspend fun configure(config: InitState) {}
            override suspend fun getDeviceId() = "200.json"
            override suspend fun stop() {}
            override suspend fun start() = files.trigger()
        }
        // Authenticated as far as the proxy goes, since only isAuthenticated returns true. Its
        // other two dependencies are null.
        val user = UserManager(proxy(UserManagerInterface::class.java) { it == "isAuthenticated" }, null, null)
        val configuration = Configuration(context)
        // A real ConnectionManager over Robolectric's ConnectivityManager.
        val connections = ConnectionManager(context, context.getSystemService(ConnectivityManager::class.java), configuration)
        // Collects every tuple the uploader records; the success test expects exactly one.
        val tuples = object : TupleWriter {
            override fun record(tuple: Any?) { written += tuple }
            override fun record(tuple: Any?, sync: Boolean) { written += tuple }
            override fun logWiFi(message: String) {}
        }
        val env = proxy(CoreEnv::class.java) {
            when (it) {
                "getUserManager" -> user; "getConnectionManager" -> connections; "getConfiguration" -> configuration
                "getTupleWriter" -> tuples; "getContext" -> context; else -> null
            }
        }
        return TickUploader(env, DrareRiaTickFileUploadManagerWrapperImpl(engine))
    }

    private fun movementEnd(tickUploader: TickUploader): Boolean {
        // The queue carries the callback's answer to the test thread. poll returns null after 20
        // seconds, and the !! turns that into a failure instead of a hang.
        val result = LinkedBlockingQueue<Boolean>()
        tickUploader.onMovementEnd(object : TickUploadCallback() {
            override fun finished(needsReschedule: Boolean) { result.add(needsReschedule) }
        }, false, false)
        return result.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun theTickFilesGoToTheServerAndNothingIsLeftToReschedule() {
        File(uploads.storageDir, "100.json").writeText("{\"a\":1}")
        assertEquals(false, movementEnd(uploader(server.url())))
        // One upload arrived, carrying the file name 100.json as its query.
        assertEquals(listOf("filename=100.json"), server.posted("/mobile-upload/v1/upload").map { it.query })
        assertEquals(1, written.size)
    }

    @Test
    fun aFailedUploadAsksForAReschedule() {
        File(uploads.storageDir, "100.json").writeText("{}")
        // Starting a server and stopping it at once yields a URL where nothing listens. The upload
        // fails, and the callback reports true.
        val gone = StubServer.start(0, StubServer.sampleData()).also { it.stop() }.url()
        assertEquals(true, movementEnd(uploader(gone)))
    }

    @Test
    fun aMovementEndDuringATripIsAnsweredWithoutAnUpload() {
        File(uploads.storageDir, "100.json").writeText("{}")
        val tickUploader = uploader(server.url())
        // After onTripStart, the movement end is answered with false and nothing is posted to the
        // upload path.
        tickUploader.onTripStart()
        assertEquals(false, movementEnd(tickUploader))
        assertEquals(0, server.posted("/mobile-upload/v1/upload").size)
    }
}
