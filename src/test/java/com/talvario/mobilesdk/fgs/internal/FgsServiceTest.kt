/*
 * Tests the foreground-service module under Robolectric, from the outside. Before each test the
 * manifest's providers are created, and initialize() hands the initializer a notification setup
 * and a live configuration flow. The first test lets a fake GPS flow drive the detector's FGS
 * controller. It checks that the service is started, shown in the foreground with the configured
 * notification, then stopped with its notification removed, and that fgsState.isRunning follows
 * along. The second test sends the instant-trigger broadcast and reads the triggers' replayed
 * events. After each test the initializer is deinitialized.
 */
package com.talvario.mobilesdk.fgs.internal

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerBroadcastReceiver
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.fgs.internal.init.FgsInitializer
import com.talvario.sdk.internal.config.SdkConfiguration
import foreground.FgsConfiguration
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.fgs.FgsControllerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import notifications.NotificationManager.NotificationRequest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FgsServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun createManifestProviders() {
        // The host's part at process start: every provider the manifest declares is created.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    @After
    fun tearDown() = runBlocking { FgsInitializer.deinitialize() }

    /**
     * The start and stop requests come from coroutines on other threads, so the shadow may not
     * have the intent yet. This polls up to 100 times, 50 ms apart (about 5 s in all), returns the
     * first non-null intent and otherwise fails.
     */
    private fun awaitIntent(next: () -> Intent?): Intent {
        repeat(100) { next()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("no service intent")
    }

    /**
     * Handed to the initializer as the SdkConfiguration's effective config. fgs.stopDelay is "0s",
     * and the first test waits only about 5 s, through awaitIntent, for the stop intent.
     */
    private val config = MutableStateFlow<Map<String, Any>>(mapOf("fgs.stopDelay" to "0s"))

    // FgsInit, the manifest's provider, has handed the context to the initializer.
    private fun initialize() = runBlocking {
        // The extender sets the title the first test reads back from the foreground notification.
        // The Remove behavior is what notificationShouldRemoved checks when the service is
        // destroyed.
        val request = NotificationRequest(
            NotificationCompat.Extender { it.setContentTitle("Detecting drives") },
            NotificationRequest.Behaviors.Remove,
        )
        // The value initialize returns is what the first test holds as access and reads fgsState
        // from. 42 is the id it expects as the foreground notification id.
        FgsInitializer.initialize(
            FgsConfiguration.NotificationConfig(42, request, object : SdkConfiguration {
                override val effectiveConfig = config
            }),
        )
    }

    @Test
    fun serviceRunsInTheForegroundWhileTheDetectorRequestsGps() = runBlocking {
        val access = initialize()
        val gpsActive = MutableStateFlow(false)
        val gps = object : GpsRequester {
            override fun getLocationFlow() = gpsActive
            override suspend fun run() = Unit
            override fun getConfig() = error("unused")
        }
        // The detector's FGS controller: a GPS request makes the foreground service required.
        val detector = CoroutineScope(Dispatchers.Default).launch { FgsControllerImpl(gps, access.fgsState).run() }

        gpsActive.value = true
        // Robolectric only records the start request and does not run the service. The test takes
        // the intent, checks that it targets FgsService, and builds the service from it by hand.
        val start = awaitIntent { shadowOf(app).nextStartedService }
        assertEquals(FgsService::class.java.name, start.component?.className)
        // create() and then startCommand with flags 0 and startId 1 are the callbacks in which the
        // service must have gone to the foreground for the next two checks.
        val controller = Robolectric.buildService(FgsService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        assertEquals(42, service.lastForegroundNotificationId)
        assertEquals("Detecting drives", service.lastForegroundNotification.extras.getString("android.title"))
        // isRunning is awaited only after the service has been created and started; withTimeout
        // fails the test if it does not turn true within 5 s.
        withTimeout(5_000) { access.fgsState.isRunning.first { it } }

        gpsActive.value = false
        assertNotNull(awaitIntent { shadowOf(app).nextStoppedService })
        // The stop request only shows up as an intent, so the service is destroyed by hand. The
        // shadow then records whether the foreground state was stopped and the notification
        // removed.
        controller.destroy()
        assertTrue(service.isForegroundStopped)
        assertTrue(service.notificationShouldRemoved)
        withTimeout(5_000) { access.fgsState.isRunning.first { !it } }
        detector.cancel()
    }

    @Test
    fun instantTriggerBroadcastReachesTheTriggers() {
        initialize()
        val triggers = FgsComponentHolder.component!!.instantTriggersProvider.get()
        app.sendBroadcast(Intent(app, InstantTriggerBroadcastReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Unit), triggers.event.replayCache)
    }
}
