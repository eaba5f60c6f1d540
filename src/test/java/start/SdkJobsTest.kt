package start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.talvario.sdk.util.Sp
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The SDK's background jobs from the app's start: DWApplication starts the SDK, whose start enqueues the
 * config fetch and the sync (every 4 h) and the charging check in the app's WorkManager (its worker factory);
 * once the network is up, the config fetch and the sync run against the stand-in server.
 * Its own sandbox (the extra instrumented package): the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.sdkjobs"])
class SdkJobsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    /** Runs the main looper until [done] holds or a minute has passed. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    @Test
    fun theStartSchedulesTheConfigFetchAndTheSyncAndTheyRun() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e61")
        java.security.Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The host's part: Android names the app's process after its package (Robolectric leaves it unset on
        // API 28+), and WorkManager runs work in that process only; it checked once at the start's enqueues.
        context.applicationInfo.processName = context.packageName
        val manager = WorkManagerImpl.getInstance(context)
        manager.schedulers.filterIsInstance<GreedyScheduler>()
            .forEach { GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null) }
        Thread { manager.rescheduleEligibleWork() }.apply { start(); join() }
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val sp = Sp.get(context)
        waitFor { sp.getLong("configuration_fetch_last_ms", 0) > 0 && sp.getLong("syncher_allow_poke_ts", 0) > 0 }
        server.stop()
        val work = WorkManager.getInstance(context)
        for (name in listOf("ConfigFetcher", "Syncher-recurring", "BatteryChargingWorker")) {
            assertEquals(name, WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork(name).get().single().state)
        }
        assertTrue(context.getSharedPreferences("cmt_sdk_cached_config", 0).contains("RAW_CONFIG_JSON"))
        assertTrue(sp.getLong("syncher_allow_poke_ts", 0) > System.currentTimeMillis())
    }
}
