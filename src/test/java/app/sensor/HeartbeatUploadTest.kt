package app.sensor

import com.dratetec.mobilesdk.drareria.internal.MissingDeviceIdException
import com.google.gson.Gson
import drareria.DrareRiaIdProvider
import drareria.SessionInfo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import stubserver.StubServer

/** The heartbeat upload: the stored heartbeats go as JSON to the device's heartbeat path (stand-in server). */
class HeartbeatUploadTest {
    private val server = StubServer.start(0, StubServer.sampleData())
    private val api = Retrofit.Builder().baseUrl(server.url()).build().create(HeartbeatApi::class.java)

    @After
    fun stop() = server.stop()

    private fun uploader(session: SessionInfo?) = HeartbeatUploader({ api }, object : DrareRiaIdProvider {
        override fun getSessionInfoFlow() = flowOf(session)
        override suspend fun getInstallId() = "install-1"
    }, Gson())

    @Test
    fun heartbeatsArePostedUnderTheSessionsDeviceId() = runBlocking {
        uploader(SessionInfo("device-9", "driver-1")).sendHeartbeats(emptyList())
        val posted = server.posted("/sensor-upload/v1/device/device-9/heartbeat").single()
        assertEquals("[]", posted.text())
        assertTrue(posted.headers["content-type"]!!.startsWith("application/json"))
    }

    @Test
    fun withoutASessionNothingIsSent() = runBlocking {
        val thrown = runCatching { uploader(null).sendHeartbeats(emptyList()) }.exceptionOrNull()
        assertTrue(thrown is MissingDeviceIdException)
        assertTrue(server.posted("/sensor-upload").isEmpty())
    }
}
