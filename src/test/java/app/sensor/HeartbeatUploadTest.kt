/*
 * Checks that HeartbeatUploader refuses to send when the session flow yields null. In that case
 * sendHeartbeats throws MissingDeviceIdException and the local server records no post. This test
 * runs on the plain JVM runner, without Robolectric.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.MissingDeviceIdException
import com.google.gson.Gson
import drareria.DrareRiaIdProvider
import drareria.SessionInfo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import stubserver.StubServer

/** The heartbeat upload needs the session's device id (the upload itself: HeartbeatStoreUploadTest). */
class HeartbeatUploadTest {
    private val server = StubServer.start(0, StubServer.sampleData())
    private val api = Retrofit.Builder().baseUrl(server.url()).build().create(HeartbeatApi::class.java)

    @After
    fun stop() = server.stop()

    /**
     * The session passed in is what the id provider's flow emits, and the install id is fixed.
     */
    private fun uploader(session: SessionInfo?) = HeartbeatUploader({ api }, object : DrareRiaIdProvider {
        override fun getSessionInfoFlow() = flowOf(session)
        override suspend fun getInstallId() = "install-1"
    }, Gson())

    @Test
    fun withoutASessionNothingIsSent() = runBlocking {
        // An empty list is enough here, because the expected failure comes from the missing
        // session alone.
        val thrown = runCatching { uploader(null).sendHeartbeats(emptyList()) }.exceptionOrNull()
        assertTrue(thrown is MissingDeviceIdException)
        assertTrue(server.posted("/sensor-upload").isEmpty())
    }
}
