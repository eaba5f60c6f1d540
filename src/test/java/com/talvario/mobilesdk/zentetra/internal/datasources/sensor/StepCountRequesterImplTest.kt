/*
 * Checks under Robolectric that StepCountRequesterImpl, with its run loop going and one
 * subscription started, registers a listener on the shadow SensorManager, turns a step-counter
 * sensor event into a single StepCountEvent handed to the sink lambda, and unregisters that
 * listener once the subscription stops. Registration is awaited before the event is sent, and the
 * sink list is written from the requester's threads while the test thread polls it.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.ConfigurationSnapshot
import app.permissions.ContextPermissionChecker
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountEvent
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import java.util.Collections
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import platform.BuildVersion
import time.TimeProvider

/** The step counter, fed through Robolectric's sensor shadow, reaches the event sink while requested. */
@RunWith(RobolectricTestRunner::class)
class StepCountRequesterImplTest {
    @Test
    fun stepCountsReachTheEventSinkWhileRequested() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val sensorManager = context.getSystemService(SensorManager::class.java)!!
        // The shadow sensor is added to the shadow manager so the manager reports a step counter
        // for the wrapper to register against.
        val stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(stepCounter)
        // The same snapshot goes to both the wrapper and the requester, so both read the same
        // settings; the short window and zero delay keep the waits below short.
        val config = ConfigurationSnapshot(mapOf("udd.stepCount.samplingWindow" to "0.1s", "udd.stepCount.stopDelay" to "0s"))
        // Each handler this provider returns is a new Handler on the main looper, so main,
        // background and timer work all run on that one looper.
        val handlers = object : HandlerProvider {
            override fun mainHandler() = Handler(Looper.getMainLooper())
            override fun backgroundHandler() = mainHandler()
            override fun timerHandler() = mainHandler()
        }
        // Synchronized because the sink is called from the requester's side while the test thread
        // reads the list in its polling loop.
        val sent: MutableList<InternalEvent> = Collections.synchronizedList(mutableListOf())
        val requester = StepCountRequesterImpl(
            object : TimeProvider {
                // Fixed clock readings; the test checks only the step count, not the event's time.
                override fun days() = 1
                override fun nanos() = 5L
                override fun millis() = 9L
            },
            { sent += it },
            SensorManagerWrapperImpl(sensorManager, handlers, config),
            config,
            object : BuildVersion {},
            ContextPermissionChecker(context),
            object : PermissionWatcher {
                // Returns at once, so the requester never waits for permissions here.
                override suspend fun awaitPermissions(permissions: List<String>) = Unit
            },
        )
        // run() goes on Dispatchers.Default so runBlocking's own thread stays free to poll; it is
        // cancelled at the end.
        val job = launch(Dispatchers.Default) { requester.run() }
        // The subscription may start before run() has set anything up; the listener wait below
        // covers that race.
        val handle = requester.createSubscription().also { it.start(1.seconds) }
        // waits by the clock: the machine may be busy
        suspend fun until(done: () -> Boolean) = withTimeout(60_000) { while (!done()) delay(20) }
        // An event sent before a listener is registered reaches no one, so the test waits for
        // registration first.
        until { shadowOf(sensorManager).listeners.isNotEmpty() }
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(stepCounter, floatArrayOf(42f)).setTimestamp(1L).build(),
        )
        until { sent.isNotEmpty() }
        // The 42f sensor value arrives as 42L; single() also fails if more than one event was
        // sent.
        assertEquals(42L, (sent.single() as StepCountEvent).payload.stepCount)

        // Once no handle wants counts, the listener is unregistered.
        handle.stop()
        // Unregistering may happen later on the looper, so the test polls instead of checking at
        // once.
        until { shadowOf(sensorManager).listeners.isEmpty() }
        assertEquals(0, shadowOf(sensorManager).listeners.size)
        // runBlocking waits for its children, so the test cannot return while run()'s job is still
        // going.
        job.cancel()
    }
}
