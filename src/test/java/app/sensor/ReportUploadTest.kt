/*
 * Exercises UploadExecutor over UploadClient against a local server and checks the result each
 * case maps to. A successful upload returns SUCCESS, and the posted request is checked byte for
 * byte and by its headers. A rejected path gives FAILURE, and an unreachable server gives RETRY.
 * The client uses the same interceptor and error extractor as the heartbeat tests.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadResult
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** The engine's payload upload: `UploadExecutor` over `UploadClient` posts to the reports endpoint (stand-in server). */
@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    private val server = StubServer.start(0, StubServer.sampleData())

    @After
    fun stop() = server.stop()

    /**
     * Builds a fresh client, API and executor for the given base URL; the identity and the Wi-Fi
     * check are fixed stubs.
     */
    private fun executor(url: String): UploadExecutor {
        val client = OkHttpClient.Builder().addInterceptor(ServerErrorInterceptor()).build()
        val api = Retrofit.Builder().baseUrl(url).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(ReportUploadApi::class.java)
        val identity = object : SdkIdentity {
            override fun getConfigName() = "5.1"
            override fun getConfigKey() = "key"
            override fun getConfigValue() = "51"
        }
        // Wi-Fi is reported off, which is why the expected network-type header is cell.
        val wifi = object : EnabledCheck { override val isEnabled = false }
        return UploadExecutor(UploadClient({ api }, identity, wifi), DrareRiaNetworkErrorExtractorImpl())
    }

    @Test
    fun payloadIsPostedAsGzippedMsgpackForTheDevice() = runBlocking {
        val payload = byteArrayOf(1, 2, 3, 4)
        // The device id becomes a path segment of the reports endpoint.
        assertEquals(UploadResult.SUCCESS, executor(server.url()).upload(payload, "device-9"))
        val sent = server.posted("/mobile/v2/device/device-9/reports").single()
        // The recorded body is compared with the original payload bytes.
        assertArrayEquals(payload, sent.body)
        assertEquals("gzip", sent.headers["content-encoding"])
        assertEquals("cell", sent.headers["network-type"])
        // The test passes only the payload and the device id, so the version query comes from the
        // client or the API.
        assertEquals("version=2", sent.query)
    }

    @Test
    fun clientErrorFailsButNoAnswerIsRetried() = runBlocking {
        // The extra nowhere/ segment sends the request to another path; the outcome is FAILURE,
        // with no exception thrown.
        assertEquals(UploadResult.FAILURE, executor(server.url() + "nowhere/").upload(byteArrayOf(1), "device-9"))
        // The server is started and stopped at once, so nothing answers on this URL.
        val gone = StubServer.start(0, StubServer.sampleData()).also { it.stop() }.url()
        // No answer at all maps to RETRY, not FAILURE.
        assertEquals(UploadResult.RETRY, executor(gone).upload(byteArrayOf(1), "device-9"))
    }
}
