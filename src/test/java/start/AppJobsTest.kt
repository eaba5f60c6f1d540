package start

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsNode
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.prelabel.ActivityZenteTraImpl
import com.talvario.dwdemo.prelabel.PreLabelWorker
import com.talvario.sdk.CmtService
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AlertPlayerPackage
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The app's own background jobs as the started app runs them: the channels made at the start, the
 * pre-label prompt a drive brings, its action reaching the manifest's receiver, and the first hard brake's one
 * notification, whose tap opens the booster settings through MainActivity's deep link. One test:
 * the SDK starts once a sandbox (the package `start.jobs`, which holds no class, gives this class its own).
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.jobs"])
@OptIn(DelicateCoroutinesApi::class)
class AppJobsTest {
    private val now = System.currentTimeMillis()

    /** The server's data with a trip that spans now, the pre-label flag on, and the speed monitor's window (as the server sets it). */
    private val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData().apply {
        getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")[0].asJsonObject.apply {
            getAsJsonObject("start").addProperty("ts", java.time.Instant.ofEpochMilli(now - 60_000).toString())
            getAsJsonObject("end").addProperty("ts", java.time.Instant.ofEpochMilli(now + 3_600_000).toString())
        }
        getAsJsonObject("mobile_ui_config").addProperty("mobileui:app:trips", "{\"trip_start_prelabel_notification_enabled\":true}")
        getAsJsonObject("config").addProperty("udd.monitors.speed.maxAge", "10m")
    })

    @After
    fun stop() {
        server.stop()
        java.security.Security.removeProvider("AndroidKeyStore")
    }

    /** Runs the app's unique work [name] in its WorkManager, as WorkManager's test driver starts work. */
    private fun runWork(context: DWApplication, name: String) {
        val manager = WorkManagerImpl.getInstance(context)
        val id = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().single().id
        WorkLauncherImpl(manager.processor, manager.workTaskExecutor).startWork(StartStopToken(WorkGenerationalId(id.toString(), 0)), null)
    }

    @Test
    fun theStartedAppsJobsPostTheirNotificationsAndTheirActionsReachTheApp() {
        val context = device("5a1e7c3f9b2d4e60") as DWApplication
        val component = context.getComponent() as LocationManagerSpy
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        val channels = listOf("CMT_WARNING_CHANNEL", "preLabel", "rewardsBooster")
        until { channels.all { notifications.getNotificationChannel(it) != null } }
        assertEquals(channels, channels.filter { notifications.getNotificationChannel(it) != null })

        // Signed in, with the remote flag on (the mobile UI config, synced as the main screen does) and a trip
        // at the server that spans now, a drive fed through the location shadow at driving speed starts a drive
        // flow; a confident in-vehicle update, delivered as Play services would, brings the pre-label prompt.
        runWork(context, "ConfigFetcher")
        until { context.getSharedPreferences("cmt_sdk_cached_config", 0).contains("RAW_CONFIG_JSON") }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        val locations = context.getSystemService(LocationManager::class.java)!!
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn(context, server)
        await { LocationManagerSpy.createContentSyncUseCase(component).syncConfig().first() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!CmtService.isInDrive() && System.currentTimeMillis() < deadline) {
            context.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.1; longitude = 11.6; speed = 25f; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS)
            Thread.sleep(200)
        }
        assertTrue(CmtService.isInDrive())
        val inVehicle = Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", SafeParcelableSerializer.serializeToBytes(
            ActivityRecognitionResult(listOf(DetectedActivity(DetectedActivity.IN_VEHICLE, 90)), now, SystemClock.elapsedRealtime())))
        // The drive flow is polled once a minute: the updates' registration comes with the next poll.
        val flow = System.currentTimeMillis() + 90_000
        while (shadowOf(notifications).getNotification(15) == null && System.currentTimeMillis() < flow) {
            context.sendBroadcast(Intent(inVehicle).setAction(ActivityZenteTraImpl.activityUpdateAction).setPackage(context.packageName))
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(200)
        }

        // The prompt's action: the manifest's receiver, injected by the app, stores the label.
        shadowOf(notifications).getNotification(15).actions.single().actionIntent.send()
        val labels = { runBlocking(Dispatchers.IO) { component.preLabelDaoProvider.get().getAllPreLabels() } }
        until { labels().isNotEmpty() }
        assertEquals(ClassificationLabel.PASSENGER, labels().single().classificationLabel)
        assertEquals(null, shadowOf(notifications).getNotification(15))
        // With the trips pulled, the app's worker (run by its WorkManager) sets the matching trip's mode at the server.
        component.tripRepositoryProvider.get().refreshTrips()
        until { runBlocking { withTimeoutOrNull(500) { component.tripRepositoryProvider.get().getCmtTripsFlow().first() } }.orEmpty().isNotEmpty() }
        runWork(context, PreLabelWorker.WORK_NAME)
        val mode = { "${server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")[0].asJsonObject.get("transportation_mode")}" }
        until { mode() != "null" }
        assertEquals("\"PASSENGER\"", mode())
        // Sent, the label is deleted (the labels' refresh from the worker's IO thread no longer throws).
        until { labels().isEmpty() }
        assertEquals(emptyList<Any>(), labels())

        // A played hard-brake alert schedules the notification 30 minutes on; when the app's WorkManager runs
        // it (started as WorkManager's test driver does) it is posted on the booster channel; a later alert posts none.
        val enabled = GlobalScope.async { component.jalsaVioAlertControllerProvider.get().enableJalsaVioAlert(true) }
        until { enabled.isCompleted }
        val play = { GlobalScope.async { AlertPlayerPackage.getAlertPlayer().playAlert(AlertType.HardBraking) }.let { until { it.isCompleted } } }
        play()
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("FirstJalsaVioNotification").get() }
        until { work().isNotEmpty() }
        runWork(context, "FirstJalsaVioNotification")
        val posted = { shadowOf(notifications).allNotifications.filter { it.channelId == "rewardsBooster" } }
        until { posted().isNotEmpty() }
        play()
        repeat(40) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work().map { it.state })
        assertEquals(1, posted().size)

        // Signed in, the notification's tap, delivered as the manifest resolves it, shows the booster settings.
        val tap = shadowOf(posted().single().contentIntent).savedIntents.single()
        val handler = context.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, handler)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(tap).setClassName(context, handler)).setup().get()
        val statement = context.getString(R.string.r_b_hba_opt_in_statement)
        var shown = emptyList<SemanticsNode>()
        until { shown = nodes(activity.window.decorView); shown.any { text(it) == statement } }
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == statement })
    }
}
