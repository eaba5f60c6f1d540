package start

import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.BatteryManager
import android.os.PowerManager
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapStage
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * Drive detection from the app's start: as Android does (HostRunner), the manifest's DdInit builds the detector's
 * graph before DWApplication's onCreate and runs its bootstrapper, which waits in its init-wait stage for the SDK's
 * configuration until someone signs in; then the SDK configures it and it detects.
 * Its own sandbox (another instrumented package): the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.detector"])
class DetectorStartTest {
    /** The key store is the JVM's, shared with the tests that run after this one in other sandboxes. */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theAppsStartStartsDriveDetection() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context = device("5a1e7c3f9b2d4e62")
            assertTrue(context is DWApplication)
            val stages = ComponentHolder.component.bootstrapperProvider.get().stageStates
            fun awaitStage(until: (BootstrapStage) -> Boolean) {
                val deadline = System.currentTimeMillis() + 60_000
                while (!until(stages.value) && System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50)
                }
            }
            awaitStage { it != BootstrapStage.None }
            assertEquals(BootstrapStage.InitWait, stages.value)

            signIn(context, server)
            shadowOf(context).grantPermissions(*context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
            val locationManager = context.getSystemService(LocationManager::class.java)!!
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            // the device's battery status, which the battery stage reads
            context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            awaitStage { it == BootstrapStage.Detecting }
            assertEquals(BootstrapStage.Detecting, stages.value)
        } finally {
            server.stop()
        }
    }
}
