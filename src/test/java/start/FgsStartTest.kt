/*
 * Drives the app from a started SDK to a running foreground service. After the config fetch,
 * sign-in, permissions, enabled location providers and a battery broadcast, it waits for the
 * bootstrapper's Detecting stage. It then feeds an in-vehicle transition and repeated fast GPS
 * fixes until the detector reports Driving and an FgsService start intent has been issued.
 * Robolectric only records a started service, so the test builds the service from that captured
 * intent and checks its foreground notification. Each step waits on a polled condition, so
 * detection input is sent only once Detecting is reached.
 */
package start

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.talvario.dwdemo.R
import com.talvario.mobilesdk.fgs.internal.FgsService
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapStage
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSourceImpl
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.sdk.util.SdkPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import zentetra.config.ZenteTraStateSource.ZenteTraState

/**
 * The foreground service from the app's start: the SDK's start runs its FGS assembly (which builds the app's recording
 * notification listener and initializes the foreground service); signed in, a drive detected from an in-vehicle
 * transition and fixes at driving speed starts FgsService in the foreground with the recording notification.
 * Its own sandbox: the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.fgs"])
class FgsStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aDetectedDriveStartsTheForegroundServiceWithTheRecordingNotification() {
        // Only the speed monitor's window is raised here; unlike a parked-drive run, no driving
        // timeout is set, since the test ends once the service is in the foreground.
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData().also {
            it.getAsJsonObject("config").addProperty("udd.monitors.speed.maxAge", "10m")
        })
        try {
            val context = device("5a1e7c3f9b2d4e62")
            val stages = ComponentHolder.component.bootstrapperProvider.get().stageStates
            // This lets WorkManager run the SDK's config fetch, which the timestamp wait below
            // depends on.
            runWorkInTheAppsProcess(context)
            val network = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            // The stored timestamp defaults to 0, so any positive value means a fetch has been
            // recorded.
            until { SdkPreferences.get(context).getLong("configuration_fetch_last_ms", 0) > 0 }
            signIn(context, server)
            grantAll(context)
            val locationManager = context.getSystemService(LocationManager::class.java)!!
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            // The broadcast is sticky, so a receiver registered later still reads level 64 of 100,
            // discharging.
            context.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
            until { stages.value == BootstrapStage.Detecting }

            // The device's part: an in-vehicle enter transition, then GPS fixes at 27 m/s, the clock past the passive interval.
            val transitions = ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
                ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos())))
            // setPackage keeps the broadcast inside the app. The result is serialized under Play
            // services' own extra key, as it would deliver it.
            context.sendBroadcast(Intent(UatSourceImpl.ACTION).setPackage(context.packageName).also {
                SafeParcelableSerializer.serializeToIntentExtra(transitions, it, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
            })
            val state = ComponentHolder.component.bootstrapperStarterProvider.get().observeState()
            // This is held outside the loop so that the service intent, once drained from the
            // queue, is not lost on a later round.
            var start: Intent? = null
            until {
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 48.1; longitude = 11.6; speed = 27f; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
                // generateSequence pops started-service intents until the queue is empty and stops
                // at the first FgsService one. Intents before it are consumed and dropped, and
                // once start is set the queue is no longer read.
                start = start ?: generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == FgsService::class.java.name }
                // Either condition may be met first, so the loop keeps sending fixes until both
                // hold.
                state.value is ZenteTraState.DetectionResult.Driving && start != null
            }
            // The host's part: the started service is created and goes to the foreground with the recording notification.
            val service = Robolectric.buildService(FgsService::class.java, start).create().startCommand(0, 1).get()
            // The service must have called startForeground with id 1.
            assertEquals(1, shadowOf(service).lastForegroundNotificationId)
            // Its text follows the recording state, which may reach the notification (posted again as id 1) just after.
            val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java)!!)
            // This is the null-free list of content texts from the foreground notification and
            // from id 1 as posted to the NotificationManager, so a later repost with the updated
            // text is also seen.
            val texts = { listOfNotNull(shadowOf(service).lastForegroundNotification, notifications.getNotification(1)).map { NotificationCompat.getContentText(it) } }
            val recording = context.getString(R.string.recording_notification_title)
            until { recording in texts() }
            assertTrue(texts().toString(), recording in texts())
        } finally {
            server.stop()
        }
    }
}
