/*
 * Drives the real Idle, UaBurst, GpsBurst and Driving states through a StateRouter, with real
 * speed, on-foot and activity monitors and disabled versions of the other monitors. Every event
 * goes through one shared flow. A hand-driven clock is moved to each event's time just before that
 * event is emitted. The UA, GPS and wakelock requesters record their calls as strings in
 * `requests`, while the step requesters do nothing. The first test runs the whole machine under
 * StateRunnerImpl and checks the order of entered states. The other two tests build a single state
 * from a StateChange, call `process()` directly and check the change it returns.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import app.diagnostics.ConfigurationSnapshot
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityResult
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ProbableActivity
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatTransition
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitorImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.DisabledAggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.DisabledCoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DisabledDriveEndActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitorImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitorImpl
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.IdleDriveStartActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.DisabledStationaryMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.DisabledStepCountMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.DisabledStepDetectMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateRouter
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateRunnerImpl
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import config.ConfigRefresher
import delivery.BadNewsDelivery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import listener.ExperimentListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.TimeProvider
import java.util.Collections
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** The drive detector's states fed by its monitors: events in, state changes out. */
@RunWith(RobolectricTestRunner::class)
class DriveStatesTest {
    /**
     * Only `emitAt` advances this clock, so while an event is handled the clock reads that event's
     * time.
     */
    private var nanos = 0L
    private val clock = object : TimeProvider {
        override fun days() = 1
        override fun nanos() = nanos
        override fun millis() = nanos / 1_000_000
    }
    // Replayed, so a state that subscribes late still sees the events after its entry (older ones it filters out).
    private val events = MutableSharedFlow<InternalEvent>(replay = 16, extraBufferCapacity = 64)
    private val eventSource = object : EventSource2 {
        override val events: Flow<InternalEvent> = this@DriveStatesTest.events
    }
    /**
     * Holds entries such as "ua 10s", "gps 1s true" or "wakelock hold" in call order.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val entered: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val ua = object : UaRequester {
        // Always reports the UA requester as active.
        override fun isActive() = true
        override fun getRequest() = object : UaRequester.Stoppable {
            override fun addRequest(interval: Duration, expedite: Boolean) { requests += "ua $interval" }
            override fun stop() { requests += "ua stop" }
        }
        override suspend fun run() = Unit
    }
    private val gps = object : GpsRequester {
        // The location flow is always false and never changes.
        override fun getLocationFlow(): StateFlow<Boolean> = MutableStateFlow(false)
        override suspend fun run() = Unit
        override fun getConfig() = object : GpsRequester.Stoppable {
            override fun addRequest(interval: Duration, expedite: Boolean) { requests += "gps $interval $expedite" }
            override fun stop() { requests += "gps stop" }
        }
    }
    private val stepCount = object : StepCountRequester {
        override fun createSubscription() = object : StepCountRequester.Stoppable {
            override fun updateWindow(interval: Duration) = Unit
            override fun stop() = Unit
        }
        override suspend fun run() = Unit
    }
    private val stepDetect = object : StepDetectRequester {
        override fun createSubscription() = object : StepDetectRequester.StepDetectRequest {
            override fun setup() = Unit
            override fun stop() = Unit
        }
        override suspend fun run() = Unit
    }
    private val wakelock = object : WakelockRequester {
        override suspend fun run() = Unit
        override fun newHandle() = object : WakelockRequester.WakelockHandle {
            override fun hold() { requests += "wakelock hold" }
            override fun release() { requests += "wakelock release" }
        }
    }

    /**
     * Builds a time on day 1 whose nanos and millis agree with the clock. For example, at(3) has
     * 3_000_000_000 ns and 3_000 ms, which is what the clock reads after emitAt sets nanos to that
     * value.
     */
    private fun at(seconds: Int) = DdTime(1, seconds * 1_000_000_000L, seconds * 1_000L)

    /**
     * A fix at a fixed position with 5 m accuracy and the given speed. The tests use 15 m/s for
     * fixes that are expected to count as vehicle speed.
     */
    private fun sample(speedMps: Float) = object : LocationSample {
        override fun getLatitude() = 48.1
        override fun getLongitude() = 11.5
        override fun hasAccuracy() = true
        override fun getAccuracy() = 5f
        override fun hasSpeed() = true
        override fun getSpeed() = speedMps
        // The sample's own time and elapsed nanos are zero, so the test's timing comes from the
        // DdTime of the LocationEvent that wraps it.
        override fun getTime() = 0L
        override fun getSourceType() = 1
        override fun getElapsedNanos() = 0L
        override fun getProvider(): String? = "gps"
        override fun distanceTo(other: LocationSample) = 0f
        override fun bearingTo(other: LocationSample) = 0f
    }

    /**
     * Builds an activity event with one probable activity. Its elapsed nanos and millis match
     * at(seconds).
     */
    private fun activity(seconds: Int, type: Int, confidence: Int) = ActivityEvent(at(seconds), object : ActivityResult {
        override val elapsedRealtimeNanos = seconds * 1_000_000_000L
        override val probableActivities2 = arrayListOf<ProbableActivity>(object : ProbableActivity {
            override val confidence = confidence
            override val type = type
        })
        override val sequence = 1
        override val time = seconds * 1_000L
    })

    /** Emits [event] once the clock has reached its time, after the states had time to subscribe. */
    private suspend fun emitAt(event: InternalEvent) {
        // Waits 150 ms of real time so that states and monitors started by the previous event are
        // subscribed before this one arrives.
        delay(150)
        // The clock is set before emitting, so anything that reads it while handling the event
        // sees the event's time.
        nanos = event.time.nanos
        events.emit(event)
    }

    /**
     * Keeps the scope together with the monitors, so each ActivityMonitorImpl built later runs in
     * the same scope.
     */
    private class Monitors(val scope: CoroutineScope, val speed: SpeedMonitor, val onFoot: OnFootMonitor)

    /**
     * The same speed and on-foot monitor instances are passed to every state the router builds, so
     * what they have seen carries over from one state to the next.
     */
    private fun monitors(scope: CoroutineScope) = Monitors(
        scope,
        SpeedMonitorImpl(scope, events, LocationThresholds(50f), SpeedMonitor.Config.DEFAULT.copy(maxAge = 1.minutes)),
        OnFootMonitorImpl(scope, events, OnFootMonitor.Config(true, 1.minutes, 2, 80)),
    )

    /**
     * Each factory builds a new state for every change. Idle gets a new ActivityMonitorImpl and
     * the bursts get a new IdleDriveStartActivityMonitor each time, while all other monitors are
     * disabled or shared.
     */
    private fun router(config: ConfigurationSnapshot, m: Monitors, refresher: ConfigRefresher): StateRouter {
        val aggregate = DisabledAggregateCarConnectionMonitor()
        val coarse = DisabledCoarseSpeedMonitor()
        val stepCountMonitor = DisabledStepCountMonitor()
        val stepDetectMonitor = DisabledStepDetectMonitor()
        val listener = object : ExperimentListener {
            override fun onExperimentRun(name: String) = Unit
            override fun onExperimentData(data: Map<String, Any>) = Unit
        }
        /**
         * The factories are passed by position in this order: Idle, UaBurst, Driving, GpsBurst,
         * Flying, Suspended, Dead.
         */
        return StateRouter(
            { IdleState(it, config, m.speed, coarse, aggregate, m.onFoot, stepCountMonitor, stepDetectMonitor,
                ActivityMonitorImpl(events, m.scope), eventSource,
                ua, stepCount, stepDetect, gps, clock, listener) },
            object : UaBurstStateFactory {
                override fun create(stateChange: StateChange) = UaBurstState(stateChange, config, m.speed, coarse, aggregate,
                    IdleDriveStartActivityMonitor(), m.onFoot, stepCountMonitor, stepDetectMonitor, clock, eventSource,
                    ua, stepCount, stepDetect, gps, wakelock)
            },
            object : DrivingStateFactory {
                override fun create(stateChange: StateChange) = DrivingState(stateChange, config, aggregate, m.speed, coarse,
                    clock, eventSource, StationaryMonitor.StationaryMonitorFactory { _, _, _ -> DisabledStationaryMonitor() },
                    object : com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor.Factory {
                        override fun create(scope: CoroutineScope, events: kotlinx.coroutines.flow.SharedFlow<InternalEvent>,
                            config: com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor.Config) =
                            DisabledDriveEndActivityMonitor()
                    },
                    ua, stepCount, stepDetect, gps, wakelock)
            },
            object : GpsBurstStateFactory {
                override fun create(stateChange: StateChange) = GpsBurstState(stateChange, config, m.speed, coarse, aggregate,
                    IdleDriveStartActivityMonitor(), m.onFoot, clock, eventSource, ua, stepCount, stepDetect, gps, wakelock)
            },
            { FlyingState(it, config, m.speed, coarse, gps, clock) },
            object : SuspendedStateFactory {
                // Only Suspended is given the refresher.
                override fun create(stateChange: StateChange) = SuspendedState(stateChange, config, refresher, ua, gps, clock)
            },
            object : DeadStateFactory {
                override fun create(stateChange: StateChange) = DeadState(stateChange, config)
            },
        )
    }

    private val refresher = object : ConfigRefresher {
        // Always false, so suspended mode is never switched on in these tests.
        override val isSuspended: StateFlow<Boolean> = MutableStateFlow(false)
        override suspend fun refresh() = Unit
    }

    @Test
    fun theMachineGoesFromIdleThroughBothBurstsToDrivingAndBackToIdle() = runBlocking {
        // A child scope with its own Job lets the test cancel the runner and monitors together at
        // the end without cancelling runBlocking.
        val scope = CoroutineScope(coroutineContext + kotlinx.coroutines.Job())
        // Shortens Driving's timeout to one second, so the final return to Idle comes quickly.
        val config = ConfigurationSnapshot(mapOf("udd.states.driving.timeoutWithoutActiveConnection" to "1s"))
        // No bad news is ever emitted, so the runner never goes to Dead.
        val badNews = MutableSharedFlow<BadNews>()
        val runner = StateRunnerImpl(clock, router(config, monitors(scope), refresher), object : BadNewsDelivery {
            override suspend fun deliver(badNews: BadNews) = Unit
            override suspend fun deliverNow(badNews: BadNews) = Unit
            override fun deliveries(): Flow<BadNews> = badNews
        }, object : ExperimentListener {
            // Leaves out runaway entries, so the list below holds only the ordinary sequence of
            // states.
            override fun onExperimentRun(name: String) { if (!name.startsWith("Runaway")) entered += name }
            override fun onExperimentData(data: Map<String, Any>) = Unit
        }, refresher)
        // The whole scripted drive must finish within 20 seconds of real time.
        withTimeout(20.seconds) {
            val job = scope.launch { runner.run() }
            // The phone leaves its parking geofence, the activity recogniser sees a vehicle, then fast fixes arrive.
            emitAt(GeofenceBreakEvent(at(1), GeofenceTransition.Exit, GeofenceId(GeofenceType.Parked, at(0)), null,
                sample(0f), GeofenceBreakReason.System))
            // An in-vehicle reading at 90 confidence is expected to move UaBurst to GpsBurst with
            // reason ActivityDriving.
            emitAt(activity(2, DetectedActivity.IN_VEHICLE, 90))
            // Three 15 m/s fixes at 3, 4 and 5 s are expected to move GpsBurst to Driving with
            // reason SpeedVehicle.
            for (second in 3..5) emitAt(LocationEvent(at(second), sample(15f)))
            // No more driving evidence: the driving state times out after its configured second.
            while ("Idle (Timeout)" !in entered) delay(50)
            job.cancel()
        }
        scope.cancel()
        // Five entries, in the order the states were entered.
        assertEquals(
            listOf("Idle (Init)", "UaBurst (GeofenceBreak)", "GpsBurst (ActivityDriving)", "Driving (SpeedVehicle)", "Idle (Timeout)"),
            entered,
        )
        // The bursts and the drive hold a wakelock and release it when they end.
        assertEquals(requests.count { it == "wakelock hold" }, requests.count { it == "wakelock release" })
    }

    @Test
    fun aVehicleTransitionRightAfterAnActivityDrivenBurstIsLockedOut() = runBlocking {
        val scope = CoroutineScope(coroutineContext + kotlinx.coroutines.Job())
        val m = monitors(scope)
        // Enters GpsBurst at 10 s for ActivityDriving, which is the entry reason the lockout below
        // depends on.
        val entry = StateChange(at(10), State.GpsBurst, StateChangeReason.ActivityDriving, Duration.ZERO)
        // Builds the state straight from the router, with no runner, so the change `process()`
        // returns can be checked directly.
        val state = router(ConfigurationSnapshot(emptyMap()), m, refresher).forStateChange(entry)
        // `process()` runs in `async` so the test can keep emitting events while the state waits.
        val next = async { state.process() }
        // Within the 30-second activity lockout an "entered vehicle" transition does not start a drive...
        emitAt(UatEvent(at(11), UatTransition(ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
            ActivityTransition.ACTIVITY_TRANSITION_ENTER, 11_000_000_000L), 1)))
        delay(150)
        // The state is still processing 150 ms after the transition, which shows the transition
        // did not end it.
        assertTrue(next.isActive)
        // ...but a vehicle speed from the fixes does.
        for (second in 12..14) emitAt(LocationEvent(at(second), sample(15f)))
        val change = withTimeout(5.seconds) { next.await() }
        scope.cancel()
        assertEquals(State.Driving, change.state)
        assertEquals(StateChangeReason.SpeedVehicle, change.reason)
        // The change is stamped with the third fix at 14 s, not with the entry time.
        assertEquals(at(14), change.time)
    }

    @Test
    fun aUaBurstThatTimesOutAfterWalkingGoesBackToIdle() = runBlocking {
        val scope = CoroutineScope(coroutineContext + kotlinx.coroutines.Job())
        val m = monitors(scope)
        // Sets UaBurst's timeout to one second.
        val config = ConfigurationSnapshot(mapOf("udd.states.uaBurst.timeout" to "1s"))
        // Enters UaBurst at 20 s, so both readings below arrive after entry.
        val entry = StateChange(at(20), State.UaBurst, StateChangeReason.GeofenceBreak, Duration.ZERO)
        val next = async { router(config, m, refresher).forStateChange(entry).process() }
        // Two confident on-foot readings make the on-foot monitor believe the user walks.
        emitAt(activity(21, DetectedActivity.ON_FOOT, 95))
        emitAt(activity(22, DetectedActivity.ON_FOOT, 95))
        // Waits up to five seconds of real time for UaBurst to return.
        val change = withTimeout(5.seconds) { next.await() }
        scope.cancel()
        assertEquals(State.Idle, change.state)
        // The expected reason is OnFoot, not Timeout.
        assertEquals(StateChangeReason.OnFoot, change.reason)
    }
}
