package start

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import app.sensor.DrareRiaInitializer
import app.sensor.MetadataDecoder
import com.google.gson.JsonParser
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl
import com.talvario.sdk.internal.coordinate.RecordingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * A recording from the app's start to the sensor database and the stand-in server (pipeline B, the SDK's): the
 * engine's recording sessions trigger a heartbeat, stored in the sensor database (truemotionSensorData.db) and
 * uploaded by its worker; the manual recording's end reaches the drive-end uploads, which send the recording's tick
 * file. Its own sandbox: the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.sensordb"])
class SensorDbStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aRecordingsHeartbeatIsStoredInTheSensorDatabaseAndUploadedAndItsEndUploadsItsTicks() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context: Application = device("5a1e7c3f9b2d4e62")
            // A validated network meets the upload workers' constraint.
            val network = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            await { (MetadataDecoder.currentSource!!.initializer as DrareRiaInitializer).awaitInitialized() }
            grantAll(context)
            shadowOf(context.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
            signIn(context, server)
            runWorkInTheAppsProcess(context)

            val facade = SdkComponentImpl.instance.drareRia
            val coordinator = RecordingCoordinatorImpl(facade.getUploadListener(), facade.getCrashPredictor())
            await { coordinator.requestRecording(RecordingType.Driving) }
            // The sensor database's heartbeat row (read as it stands, before its upload).
            val file = context.getDatabasePath("truemotionSensorData.db")
            var row: List<String>? = null
            until {
                row = if (!file.exists()) null else SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT reason, tracking_state FROM HeartbeatData", null).use { if (it.moveToFirst()) listOf(it.getString(0), it.getString(1)) else null }
                }
                row != null
            }
            await { coordinator.endRecordingRequest(RecordingType.Driving) }
            until { server.posted("/sensor-upload/").isNotEmpty() && server.posted("/upload").isNotEmpty() }

            val posted = JsonParser.parseString(String(server.posted("/sensor-upload/").first().body)).asJsonArray.first().asJsonObject
            assertEquals(row, listOf(posted["reason"].asString, posted["trackingState"].asString))
            assertTrue(server.posted("/upload").isNotEmpty())
        } finally {
            server.stop()
        }
    }
}
