/*
 * Tests the stored-heartbeat upload end to end. Rows inserted into an in-memory Room database are
 * read by HeartbeatDataStore and sent by HeartbeatUploader over Retrofit to a local server, with
 * HeartbeatUploader2.execute driving the run. The first test checks the request body and that the
 * rows are gone afterwards. The second checks that a rejected request and an unreachable server
 * both leave the row in place: the first returns without throwing, the second ends in an
 * IOException.
 */
package app.sensor

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl
import drareria.DrareRiaIdProvider
import drareria.SessionInfo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubserver.StubServer

/** The heartbeat job: heartbeats stored in the sensor database go to the heartbeat endpoint (stand-in server). */
@RunWith(RobolectricTestRunner::class)
class HeartbeatStoreUploadTest {
    /**
     * Room otherwise rejects queries on the main thread, and the Robolectric test body runs on
     * that thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DrareRiaDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Port 0 lets the server pick a free port, and url() supplies the base URL that matches it.
     */
    private val server = StubServer.start(0, StubServer.sampleData())

    @After
    fun close() { db.close(); server.stop() }

    /**
     * Only the time argument varies between heartbeats. The nested additional info carries a
     * one-entry versions map, which the first test reads back from the posted JSON.
     */
    private fun heartbeat(time: Long) = HeartbeatData("1.0", 1, 0.8f, "daily", 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1,
        "7.3.0", time, 60, "NOT_DRIVING", "v1", HeartbeatData.HeartbeatOnPhoneFeatures(1, 0, 0, 1), null, null, null,
        "15", "Pixel", "ANDROID", HeartbeatData.HeartbeatAdditionalInfo(1, 0, "ubi", 10, 100, mapOf("pablo" to "3.2.4"),
            "b", 0, 0, null))

    /**
     * Builds a fresh job for each base URL, so each case can target a different server address.
     * The database and the API are handed over as lambdas.
     */
    private fun job(url: String): HeartbeatUploader2 {
        val client = OkHttpClient.Builder().addInterceptor(ServerErrorInterceptor()).build()
        val api = Retrofit.Builder().baseUrl(url).client(client).build().create(HeartbeatApi::class.java)
        // The session's device id "device-9" is the one that appears in the expected upload path.
        val ids = object : DrareRiaIdProvider {
            override fun getSessionInfoFlow() = flowOf(SessionInfo("device-9", "driver-1"))
            override suspend fun getInstallId() = "install-1"
        }
        return HeartbeatUploader2(IoFlows, HeartbeatDataStore({ db }), HeartbeatUploader({ api }, ids, Gson()),
            DrareRiaNetworkErrorExtractorImpl())
    }

    @Test
    fun storedHeartbeatsArePostedAsOneJsonList() = runBlocking {
        // Two rows in time order, 1_000 then 2_000; the first assertion expects the same order in
        // the posted array.
        db.heartbeatDao().insert(heartbeat(1_000L), heartbeat(2_000L))
        job(server.url()).execute()
        // single() also asserts that both rows went out in exactly one request.
        val sent = JsonParser.parseString(server.posted("/sensor-upload/v1/device/device-9/heartbeat").single().text()).asJsonArray
        assertEquals(listOf(1_000L, 2_000L), sent.map { it.asJsonObject["timeUnixEpoch"].asLong })
        assertEquals("3.2.4", sent[0].asJsonObject["additionalInfo"].asJsonObject["versions"].asJsonObject["pablo"].asString)
        // After a successful upload the table is empty.
        assertEquals(0, db.heartbeatDao().getAllHeartbeats().size)
    }

    @Test
    fun aClientErrorEndsTheRunQuietlyButNoAnswerRethrows() = runBlocking {
        db.heartbeatDao().insert(heartbeat(1_000L))
        // The extra nowhere/ segment puts the request under a different path; execute still
        // returns normally and the row stays.
        job(server.url() + "nowhere/").execute()
        assertEquals(1, db.heartbeatDao().getAllHeartbeats().size)
        // A server that is started and stopped at once yields a URL on which nothing answers.
        val gone = StubServer.start(0, StubServer.sampleData()).also { it.stop() }.url()
        assertTrue(runCatching { job(gone).execute() }.exceptionOrNull() is java.io.IOException)
        assertEquals(1, db.heartbeatDao().getAllHeartbeats().size)
    }
}
