package start

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.TelematicsCommand
import com.talvario.sdk.util.SdkPreferences
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import kotlin.coroutines.suspendCoroutine

/**
 * The SDK's uploads from the app's start, against the stand-in server whose config turns on phone-only live tracking
 * and names the log server: the device log the SDK's start opens reaches the log upload when the app's logger asks
 * for it; a drive the SDK records posts its start location, and its end the last one through the live-tracking worker;
 * signed out, the SDK's preferences are cleared.
 * Its own sandbox: the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.sdkuploads"])
class SdkUploadsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theDeviceLogAndLiveTrackingReachTheServer() {
        val data = StubServer.sampleData().also {
            it.getAsJsonObject("config").addProperty("is_phone_only_live_tracking_enabled", "true")
            it.getAsJsonObject("config").addProperty("remote_logging_base_url", "http://localhost:${StubServer.DEFAULT_PORT}/")
        }
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
        val context = device("5a1e7c3f9b2d4e62")
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        grantAll(context)
        runWorkInTheAppsProcess(context)
        val work = { name: String -> WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().singleOrNull()?.state }
        until { SdkPreferences.get(context).contains("remote_logging_base_url") }
        val component = signIn(context, server)

        // The app's logger asks for the upload: the current log file goes up bzip2-compressed.
        component.cmtLoggerProvider.get().upload()
        until { work("upload_device_logs")?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work("upload_device_logs"))
        val log = server.posted("/VTrack/log").joinToString("") { BZip2CompressorInputStream(it.body.inputStream()).reader().readText() }
        assertTrue(log.takeLast(2000), log.contains("I/Sdk [") && log.contains("init endpoint="))

        // A drive: the start location 10 s on, the end one through the worker.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.37; longitude = 8.54; time = System.currentTimeMillis() }
        shadowOf(context.getSystemService(LocationManager::class.java)).apply { setProviderEnabled(LocationManager.GPS_PROVIDER, true); setLastKnownLocation(LocationManager.GPS_PROVIDER, fix) }
        val controller = SdkComponentImpl.instance.telematicsController
        controller.start(TelematicsCommand.Start.UddStart("motion"))
        until { server.posted("/mobile/v3/live_tracking").isNotEmpty() }
        controller.stop(TelematicsCommand.Stop.UddStop("motion", false))
        until { work("LiveTracker")?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, work("LiveTracker"))
        val posts = server.posted("/mobile/v3/live_tracking").map { String(it.body) }
        assertEquals(2, posts.size)
        assertTrue(posts.toString(), posts.all { it.contains("\"lat\":47.37") })

        // Signed out as the account screen does it, the SDK's logged-out reset clears its preferences.
        await { suspendCoroutine { c -> LocationManagerSpy.createAuthenticationApi(component).userManager.deauthorize(AuthenticationApiImpl.DeauthorizeDeviceObserver(c)) } }
        until { !SdkPreferences.get(context).contains("remote_logging_base_url") }
        assertFalse(SdkPreferences.get(context).contains("remote_logging_base_url"))
        } finally { server.stop() }
    }
}
