/*
 * Runs GpsRequesterImpl over a real LocationManagerWrapperImpl and Robolectric's shadow
 * LocationManager, with no fused client. A request must turn the location flow on, and a simulated
 * fix must reach the event sink as a LocationEvent. After the request stops, the flow must be off
 * and the listener removed once the 0.3 s stop delay has passed. All three handlers are the main
 * looper's, so the test idles that looper to run the wrapper's callbacks.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.ConfigurationSnapshot
import com.google.android.gms.location.FusedLocationProviderClient
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import java.util.Collections
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.BuildVersion
import time.TimeProvider

/** GPS fixes, fed through Robolectric's location shadow, reach the event sink while a request holds. */
@RunWith(RobolectricTestRunner::class)
class GpsRequesterImplTest {
    @Test
    fun fixesReachTheEventSinkWhileRequestedAndTheRequestEndsAfterItsStopDelay() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val locationManager = context.getSystemService(LocationManager::class.java)!!
        // GPS is enabled on the shadow before the request is made; simulateLocation below delivers
        // fixes for this provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val clock = object : TimeProvider {
            override fun days() = 1
            override fun nanos() = 5L
            override fun millis() = 9L
        }
        // Every handler is the main handler, so callbacks posted through any of them run only when
        // the test idles the main looper.
        val handlers = object : HandlerProvider {
            override fun mainHandler() = Handler(Looper.getMainLooper())
            override fun backgroundHandler() = mainHandler()
            override fun timerHandler() = mainHandler()
        }
        val wrapper = LocationManagerWrapperImpl(
            object : LocationProviderSource { override val provider: FusedLocationProviderClient? = null },
            locationManager,
            handlers,
            object : PermissionWatcher { override suspend fun awaitPermissions(permissions: List<String>) = Unit },
            clock,
            object : BuildVersion {},
        )
        val sent: MutableList<InternalEvent> = Collections.synchronizedList(mutableListOf())
        // With a stop delay of 0.3 s, the 600 ms wait after stop() is twice the delay.
        val requester = GpsRequesterImpl(clock, { sent += it }, wrapper, ConfigurationSnapshot(mapOf("udd.gps.stopDelay" to "0.3s")))
        // run() goes on Dispatchers.Default so it can proceed while the test's thread sits in
        // delay or idles the looper.
        val job = launch(Dispatchers.Default) { requester.run() }

        val handle = requester.getConfig().also { it.addRequest(1.seconds, true) }
        // 300 ms for the request to take effect before the flow is read.
        delay(300)
        assertTrue(requester.getLocationFlow().value)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1; longitude = 11.6 })
        shadowOf(Looper.getMainLooper()).idle()
        // A further 100 ms for the fix to reach the synchronized list from the requester's
        // coroutine.
        delay(100)
        // single() also proves that exactly one event was sent.
        assertEquals(48.1, (sent.single() as LocationEvent).payload.getLatitude(), 0.0)

        // Released: the request stays for the stop delay, then GPS is off and the listener gone.
        handle.stop()
        delay(600)
        assertFalse(requester.getLocationFlow().value)
        // Idling runs any listener removal posted to the main handler before the listeners are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(locationManager).getRequestLocationUpdateListeners().size)
        job.cancel()
    }
}
