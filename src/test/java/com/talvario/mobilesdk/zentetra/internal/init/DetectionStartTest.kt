package com.talvario.mobilesdk.zentetra.internal.init

import android.Manifest
import android.app.Application
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.BatteryManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import zentetra.config.ZenteTraStateSource.ZenteTraState
import config.ConfigRefresher
import config2.EffectiveConfigSource
import com.talvario.mobilesdk.fgs.internal.FgsService
import com.talvario.mobilesdk.fgs.internal.init.FgsInit
import com.talvario.mobilesdk.fgs.internal.init.FgsInitializer
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSourceImpl
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import foreground.FgsConfiguration
import notifications.NotificationManager.NotificationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zentetra.config.CmtZenteTraConfiguration
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapStage

/**
 * The detector's start: the manifest's DdInit builds the graph, the SDK configures it, fixes at driving speed start a
 * drive and the foreground service; without further fixes the drive times out and the service stops; Play services'
 * in-vehicle transition then moves the idle detector to its GPS burst, and a low battery stops it with the charging
 * wakeup worker queued.
 */
@RunWith(RobolectricTestRunner::class)
class DetectionStartTest {
    @After
    fun tearDown() = runBlocking { FgsInitializer.deinitialize(); WorkManagerImpl.setDelegate(null) }

    /** The next intent for the foreground service among those [next] hands out. */
    private suspend fun awaitFgsIntent(next: () -> Intent?): Intent = withTimeout(10_000) {
        var intent = next()
        while (intent?.component?.className != FgsService::class.java.name) {
            if (intent == null) delay(100)
            intent = next()
        }
        intent!!
    }

    @Test
    fun drivingSpeedFixesStartADriveAndTheForegroundServiceUntilTheDriveEnds() = runBlocking<Unit> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
        )
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        // The app's part: it configures WorkManager itself (the manifest turns the initializer off); here one whose
        // constraints the test sets.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

        // The host's part at process start: the manifest's provider is created (a fresh process holds no graph).
        ComponentHolder::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(DdInit::class.java)
        val component = ComponentHolder.component
        // The foreground service's provider keeps the context; the SDK initializes the service (stopping it at once when released).
        Robolectric.setupContentProvider(FgsInit::class.java)
        val fgs = FgsInitializer.initialize(FgsConfiguration.NotificationConfig(42,
            NotificationRequest(NotificationCompat.Extender { it }, NotificationRequest.Behaviors.Remove),
            object : SdkConfiguration { override val effectiveConfig = MutableStateFlow<Map<String, Any>>(mapOf("fgs.stopDelay" to "0s")) }))

        // The SDK's part: it hands the detector the foreground service and its configuration (the server sets the
        // speed monitor's window, how long a drive lasts without driving evidence, and how long GPS is asked for
        // a user geofence: Robolectric has no Play services, so the fence is never planted and only that ends it).
        val configuration = CmtZenteTraConfiguration(
            fgs.fgsState,
            object : EffectiveConfigSource {
                override val effectiveConfig = MutableStateFlow<Map<String, Any>>(mapOf("udd.monitors.speed.maxAge" to "10m",
                    "udd.states.driving.timeoutWithoutActiveConnection" to "5s", "udd.geofence.geofenceUpdateLocationRequestTimeout" to "3s"))
            },
            object : ConfigRefresher {
                override val isSuspended = MutableStateFlow(false)
                override suspend fun refresh() = Unit
            },
        )
        val bootstrapper = component.bootstrapperStarterProvider.get()
        withTimeout(10_000) { bootstrapper.configure(configuration) }

        val state = bootstrapper.observeState()
        withTimeout(30_000) {
            while (state.value !is ZenteTraState.DetectionResult.Driving) {
                // The device's part: battery status and a GPS fix at driving speed (25 m/s).
                app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 48.1; longitude = 11.6; speed = 25f; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                // The clock moves past the passive request's 15 s interval, so each fix is delivered.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
                delay(200)
            }
        }
        assertTrue(state.value is ZenteTraState.DetectionResult.Driving)

        // The drive requests GPS, so the foreground service was started and runs in the foreground.
        val start = awaitFgsIntent { shadowOf(app).nextStartedService }
        val service = Robolectric.buildService(FgsService::class.java, start).create().startCommand(0, 1)
        assertEquals(42, shadowOf(service.get()).lastForegroundNotificationId)

        // No more fixes: the drive times out, the detector is idle again and the service is stopped.
        withTimeout(30_000) {
            while (state.value !is ZenteTraState.DetectionResult.NotDriving) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                delay(200)
            }
        }
        awaitFgsIntent { shadowOf(app).nextStoppedService }
        service.destroy()
        // The park keeps the trip it saved: the geofence updater plants the parked fence from the stored trips.
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("cmt_drive_detector.db").path, null, SQLiteDatabase.OPEN_READONLY)
        assertEquals(1L, db.use { DatabaseUtils.queryNumEntries(it, "trip") })

        // Past the idle state's start (its first half second is the last state's), an in-vehicle enter transition, as
        // Play services sends it to the action UatSourceImpl registers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val transitions = ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
            ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos())))
        app.sendBroadcast(Intent(UatSourceImpl.ACTION).setPackage(app.packageName).also {
            SafeParcelableSerializer.serializeToIntentExtra(transitions, it, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        })
        withTimeout(10_000) {
            while (state.value !is ZenteTraState.DetectionResult.Movement) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(100)
            }
        }
        assertEquals(ZenteTraState.DetectionResult.Movement("UatEnterInVehicle"), state.value)

        // A low battery stops detection and queues the charging wakeup worker, which runs once the device charges.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_BATTERY_LOW, true))
        withTimeout(10_000) {
            while (component.bootstrapperProvider.get().stageStates.value != BootstrapStage.BatteryCheck) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(100)
            }
        }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ChargingWakeupTrigger").get().single()
        assertTrue(work.state == WorkInfo.State.ENQUEUED && work.constraints.requiresCharging())
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
    }
}
