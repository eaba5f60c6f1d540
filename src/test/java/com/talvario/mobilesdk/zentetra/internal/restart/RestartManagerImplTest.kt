/*
 * Checks when RestartManagerImpl asks for a restart after the effective config changes. The config
 * source, state machine, health check and experiment listener are object expressions the test
 * drives by hand. Restart requests are counted in a state flow, and experiment names are recorded
 * in `runs`. The test changes config while the machine is driving, then switches the machine to
 * idle. It expects exactly one request, and only after the idle time reaches the snapshot's
 * `udd.restartDelay` of 300 ms.
 */
package com.talvario.mobilesdk.zentetra.internal.restart

import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import config2.EffectiveConfigSource
import di2.HealthCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import listener.ExperimentListener
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.time.Duration

class RestartManagerImplTest {
    @Test
    fun aChangedUddKeyRestartsOnlyAfterTheMachineStaysIdleForTheDelay() = runBlocking(Dispatchers.Default) {
        // Starts with the same `udd.speed` as the snapshot below, so the initial value is not a
        // change.
        val config = MutableStateFlow<Map<String, Any>>(mapOf("udd.speed" to "1", "other" to "a"))
        // Starts in Driving, so any restart has to wait for the switch to Idle further down.
        val machine = MutableStateFlow(StateChange(DdTime(1, 0, 0), State.Driving, StateChangeReason.Init, Duration.ZERO))
        val runs = mutableListOf<String>()
        val manager = RestartManagerImpl(
            object : EffectiveConfigSource { override val effectiveConfig = config },
            ConfigurationSnapshot(mapOf("udd.speed" to "1", "udd.restartDelay" to "300ms")),
            object : StateMachineRunner {
                override val state = machine
                override suspend fun run() {}
            },
            object : HealthCheck {
                override val overflowState = MutableStateFlow(true)
                override fun clearOverflow() {}
            },
            object : ExperimentListener {
                override fun onExperimentRun(name: String) { runs += name }
                override fun onExperimentData(data: Map<String, Any>) {}
            },
        )
        val requests = MutableStateFlow(0)
        // Counting into a state flow lets the test later suspend on `first { it == 1 }` instead of
        // polling.
        val job = launch { manager.restartRequests.collect { requests.value++ } }
        // Gives the collector and the manager time to subscribe before the config changes.
        delay(50)

        // Only "other" changes here; the next update is the one that moves `udd.speed` from 1 to 2
        // and drops "other". The test expects one request for both updates together.
        config.value = mapOf("udd.speed" to "1", "other" to "b")
        config.value = mapOf("udd.speed" to "2")
        delay(100)
        assertEquals(0, requests.value) // still driving
        // The machine becomes Idle at about 150 ms of test time, so the 300 ms idle delay ends
        // near 450 ms.
        machine.value = machine.value.copy(state = State.Idle)
        delay(100)
        assertEquals(0, requests.value) // idle, but not for the configured 300ms yet
        // Waits at most two seconds for the single request.
        withTimeout(2_000) { requests.first { it == 1 } }
        // The manager also reports one experiment run with this name.
        assertEquals(listOf("Restart (ConfigChange)"), runs)
        // Stops the collector; otherwise runBlocking would wait for it forever.
        job.cancel()
    }
}
