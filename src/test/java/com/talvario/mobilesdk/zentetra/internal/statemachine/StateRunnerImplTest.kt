/*
 * Runs StateRunnerImpl over scripted state handlers built by `router`. Each handler records the
 * change it was given and advances a hand-driven clock by a fixed step. Every state the runner
 * enters is reported to the experiment listener as a name such as "Idle (Init)" and collected in
 * `entered`. Bad news goes through a shared flow that the runner reads back through
 * `deliveries()`. Each test calls `runUntil`, which waits for a named state, injects bad news or
 * suspension and ends once a Dead state is entered. The tests cover the Idle start, overlaps,
 * suspended mode, runaway changes and BootstrapperImpl's bad-news predicates.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BatteryLowPredicate
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperImpl
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.NotEmptyListPredicate
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import config.ConfigRefresher
import delivery.BadNewsDelivery
import delivery.BadNewsDeliveryImpl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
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
import java.lang.reflect.Proxy
import java.util.Collections
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class StateRunnerImplTest {
    /**
     * An empty snapshot, used as every handler's scope.
     */
    private val config = ConfigurationSnapshot(emptyMap())
    /**
     * Synchronized lists, because the runner's coroutines append while the polling loops in
     * `runUntil` read.
     */
    private val entered: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val changes: MutableList<StateChange> = Collections.synchronizedList(mutableListOf())
    /**
     * With replay = 1, bad news emitted before the runner subscribes is still delivered to it.
     */
    private val badNews = MutableSharedFlow<BadNews>(replay = 1)
    private val suspended = MutableStateFlow(false)
    /**
     * Only the handlers advance this clock. For example, a 10 s step adds 10_000_000_000 ns, which
     * reads as 10_000 ms.
     */
    private var nanos = 0L
    private val clock = object : TimeProvider {
        override fun days() = 1
        override fun nanos() = nanos
        override fun millis() = nanos / 1_000_000
    }
    private val listener = object : ExperimentListener {
        override fun onExperimentRun(name: String) { entered += name }
        override fun onExperimentData(data: Map<String, Any>) = Unit
    }
    private val delivery = object : BadNewsDelivery {
        // `deliver` feeds the same flow that `deliveries()` returns, so the runner sees what the
        // test delivers; `deliverNow` is a no-op.
        override suspend fun deliver(badNews: BadNews) { this@StateRunnerImplTest.badNews.emit(badNews) }
        override suspend fun deliverNow(badNews: BadNews) = Unit
        override fun deliveries(): Flow<BadNews> = badNews
    }
    private val refresher = object : ConfigRefresher {
        // Tests set this to true to switch suspended mode on while a state is being processed.
        override val isSuspended: StateFlow<Boolean> = suspended
        override suspend fun refresh() = Unit
    }

    /** A stand-in for the states: each entered state answers with the next change of [route]. */
    private fun router(step: Duration, route: (StateChange) -> Pair<State, StateChangeReason>?) =
        object : StateHandlerProvider {
            override fun forStateChange(stateChange: StateChange) = object : StateHandler {
                override val scope = config
                override suspend fun process(): StateChange {
                    // Records each change the runner hands to a handler, so the tests can check
                    // the overlap the runner passed on.
                    changes += stateChange
                    // When `route` returns null, the handler suspends until it is cancelled, so
                    // the runner stays in that state until bad news arrives.
                    val next = route(stateChange) ?: awaitCancellation()
                    nanos += step.inWholeNanoseconds
                    // Keeps the incoming time and always returns a 500 ms overlap, so a recorded
                    // change with zero overlap must have had its overlap set by the runner.
                    return StateChange(stateChange.time, next.first, next.second, 500.milliseconds)
                }
            }
        }

    /**
     * Fails the test if the named state and then a Dead state are not both entered within ten
     * seconds.
     */
    private fun runUntil(runner: StateRunnerImpl, last: String, then: suspend () -> Unit) = runBlocking {
        withTimeout(10.seconds) {
            val job = launch { runner.run() }
            while (last !in entered) kotlinx.coroutines.delay(10)
            then()
            // Bad news ends in the dead state, which stays entered: the runner is stopped here.
            while (entered.none { it.startsWith("Dead") }) kotlinx.coroutines.delay(10)
            job.cancel()
        }
    }

    @Test
    fun startsIdleThenFollowsTheStatesToDrivingAndDiesOnBadNews() {
        // With 10 s steps, the three hops take 30 s on the clock, far slower than the runaway rate
        // tested below.
        val runner = StateRunnerImpl(clock, router(10.seconds) {
            when (it.state) {
                State.Idle -> State.UaBurst to StateChangeReason.SpeedVehicle
                State.UaBurst -> State.GpsBurst to StateChangeReason.ActivityDriving
                State.GpsBurst -> State.Driving to StateChangeReason.SpeedVehicle
                else -> null
            }
        }, delivery, listener, refresher)

        // Driving's handler suspends because `route` returns null, so LowBattery is what ends the
        // run.
        runUntil(runner, "Driving (SpeedVehicle)") { delivery.deliver(BadNews.LowBattery) }

        // Runaway entries are also reported to the listener, so they are filtered out before the
        // order is compared.
        assertEquals(
            listOf("Idle (Init)", "UaBurst (SpeedVehicle)", "GpsBurst (ActivityDriving)", "Driving (SpeedVehicle)", "Dead (LowBattery)"),
            entered.filter { !it.startsWith("Runaway") },
        )
        // The first change is injected with no overlap; the ones the states return keep theirs.
        assertEquals(Duration.ZERO, changes.first().overlap)
        // Driving's change came from the GpsBurst handler, so it keeps that handler's 500 ms
        // overlap.
        assertEquals(500.milliseconds, changes.single { it.state == State.Driving }.overlap)
        // The Dead change is injected by the runner, like Init, with no overlap.
        assertEquals(Duration.ZERO, changes.last().overlap)
    }

    @Test
    fun suspendedModeReplacesTheNextStateWithSuspended() {
        val runner = StateRunnerImpl(clock, router(10.seconds) {
            when (it.state) {
                State.Idle -> {
                    // Suspension is switched on before Idle returns UaBurst, and the runner is
                    // expected to enter Suspended (SuspendedModeOn) instead.
                    suspended.value = true
                    State.UaBurst to StateChangeReason.SpeedVehicle
                }
                else -> null
            }
        }, delivery, listener, refresher)

        runUntil(runner, "Suspended (SuspendedModeOn)") { delivery.deliver(BadNews.MissingLocationProvider) }

        assertTrue("UaBurst (SpeedVehicle)" !in entered)
        assertEquals("Dead (MissingLocationProvider)", entered.last())
    }

    @Test
    fun statesChangingFasterThanTheRunawayThresholdLoseTheirOverlap() {
        // Counts the handler calls. Calls 0 to 5 alternate Idle and UaBurst, and the seventh call,
        // in Idle, returns null and waits.
        var hops = 0
        // A 100 ms step puts the six hops within 600 ms of clock time.
        val runner = StateRunnerImpl(clock, router(100.milliseconds) {
            if (hops++ < 6) {
                if (it.state == State.Idle) State.UaBurst to StateChangeReason.SpeedVehicle else State.Idle to StateChangeReason.Timeout
            } else {
                null
            }
        }, delivery, listener, refresher)

        runUntil(runner, "Runaway Idle") { delivery.deliver(BadNews.LowBattery) }

        // Four changes within three seconds: from then on each is a runaway with no overlap.
        assertTrue(entered.any { it.startsWith("Runaway") })
        // The final Idle change reached its handler with zero overlap, although the previous
        // handler returned 500 ms.
        assertEquals(Duration.ZERO, changes.last().overlap)
    }

    /** A part of the bootstrapper that its bad-news reports do not use. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun theBootstrapperReportsBadNewsOnlyWhenItHolds() {
        // One real delivery is shared by the bootstrapper and the runner, so the bootstrapper's
        // reports reach the runner.
        val appDelivery = BadNewsDeliveryImpl()
        val bootstrapper = BootstrapperImpl(unused(), appDelivery, unused(), unused(), unused(), unused(), unused())
        // Each `reportingBadNews` call gives back a callback that reports its bad news when the
        // predicate holds for the value passed in.
        val battery = bootstrapper.reportingBadNews(BadNews.LowBattery, BatteryLowPredicate)
        val providers = bootstrapper.reportingBadNews(BadNews.MissingLocationProvider, NotEmptyListPredicate)
        // `route` always returns null, so the runner stays in Idle (Init) until bad news ends it.
        val runner = StateRunnerImpl(clock, router(10.seconds) { null }, appDelivery, listener, refresher)

        // A healthy battery and no missing provider are no bad news; a provider turned off is.
        runUntil(runner, "Idle (Init)") { battery(true); providers(emptyList<String>()); providers(listOf("gps")) }

        // Only the non-empty provider list led to a report, and the runner died on it.
        assertEquals("Dead (MissingLocationProvider)", entered.last())
    }
}
