package start

import android.app.PendingIntent
import android.app.UiModeManager
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapStage
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.sdk.util.SdkPreferences
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import stubserver.StubServer
import zentetra.config.ZenteTraStateSource.ZenteTraState

/**
 * Drive detection from the app's start: as Android does (HostRunner), the manifest's DdInit builds the detector's
 * graph before DWApplication's onCreate and runs its bootstrapper, which waits in its init-wait stage for the SDK's
 * configuration until someone signs in. Signed in, the SDK configures it through its own path (its drive-detector
 * controller, the unified detector, the UDD coordinator and assembly), with the server's settings that its config
 * fetch brought, and the detector detects: fixes at driving speed start a drive; its locations reach the trip store, and
 * at the park the parked geofence's request, built from the trip's last location, goes to the geofencing client.
 * Its own sandbox (another instrumented package): the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.detector"], shadows = [DetectorStartTest.GeofencingClientShadow::class])
class DetectorStartTest {
    /**
     * Play services' geofencing client (the host's part): it keeps each request it is handed and goes on as it does
     * under Robolectric (no Play services: it fails); removing finds nothing planted.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzct", isInAndroidSdk = false)
    class GeofencingClientShadow {
        @RealObject lateinit var client: Any

        @Implementation
        fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> =
            reflector(Client::class.java, client).addGeofences(request.also { requests += it }, intent)

        @Implementation
        fun removeGeofences(intent: PendingIntent): Task<Void> = Tasks.forResult(null)

        @ForType(className = "com.google.android.gms.internal.location.zzct")
        interface Client { @Direct fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> }

        companion object { val requests = java.util.concurrent.CopyOnWriteArrayList<GeofencingRequest>() }
    }

    /** The key store is the JVM's, shared with the tests that run after this one in other sandboxes. */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theAppsStartStartsDriveDetection() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData().also {
            // the server sets the speed monitor's window (its default holds no fix)
            it.getAsJsonObject("config").addProperty("udd.monitors.speed.maxAge", "10m")
            // and how long a drive lasts without driving evidence
            it.getAsJsonObject("config").addProperty("udd.states.driving.timeoutWithoutActiveConnection", "5s")
        })
        try {
            val context = device("5a1e7c3f9b2d4e62")
            assertTrue(context is DWApplication)
            val stages = ComponentHolder.component.bootstrapperProvider.get().stageStates
            /** Runs the main looper (and [device]'s part) as [until] does, until [done] holds. */
            fun waitFor(device: () -> Unit = {}, done: () -> Boolean) = until { done().also { if (!it) device() } }
            waitFor { stages.value != BootstrapStage.None }
            assertEquals(BootstrapStage.InitWait, stages.value)
            // the host's part (as in SdkJobsTest): the app's process is named, so WorkManager runs the SDK's config fetch
            runWorkInTheAppsProcess(context)
            val network = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            waitFor { SdkPreferences.get(context).getLong("configuration_fetch_last_ms", 0) > 0 }

            signIn(context, server)
            grantAll(context)
            val locationManager = context.getSystemService(LocationManager::class.java)!!
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            // the device's battery status, which the battery stage reads
            context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            waitFor { stages.value == BootstrapStage.Detecting }
            assertEquals(BootstrapStage.Detecting, stages.value)

            // GPS fixes at driving speed (25 m/s), the clock past the passive request's interval, start a drive
            val state = ComponentHolder.component.bootstrapperStarterProvider.get().observeState()
            waitFor({
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 48.1; longitude = 11.6; speed = 25f; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            }) { state.value is ZenteTraState.DetectionResult.Driving }
            assertTrue(state.value.toString(), state.value is ZenteTraState.DetectionResult.Driving)

            // In car mode the car stops a little further on (a fix at 0 m/s); car mode ends, then no fixes: the drive
            // times out and is parked.
            val uiMode = context.getSystemService(UiModeManager::class.java)!!
            uiMode.enableCarMode(0)
            context.sendBroadcast(Intent(UiModeManager.ACTION_ENTER_CAR_MODE))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            val stopped = {
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 48.101; longitude = 11.6; speed = 0f; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            stopped()
            uiMode.disableCarMode(0)
            context.sendBroadcast(Intent(UiModeManager.ACTION_EXIT_CAR_MODE))
            // At the park the parked fence's request, built from the stored trip's last location, reaches Play
            // services' client.
            val parked = { GeofencingClientShadow.requests.map { it.geofences.single() }.lastOrNull { it.requestId.startsWith("t=Parked") } }
            // The GPS keeps reporting the stopped car until then: the location monitor holds only the newest event
            // (any other event clears it), so the trip updater may miss a single fix (it did on two cores).
            waitFor(stopped) { parked() != null }
            assertEquals(listOf(48.101, 11.6, 125.0), parked()!!.run { listOf(latitude, longitude, radius.toDouble()) })
            // The stored trip holds that last location.
            SQLiteDatabase.openDatabase(context.getDatabasePath("cmt_drive_detector.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
                it.rawQuery("SELECT latitude FROM trip", null).use { c -> assertTrue(c.moveToFirst() && c.getDouble(0) == 48.101) }
            }
        } finally {
            server.stop()
        }
    }
}
