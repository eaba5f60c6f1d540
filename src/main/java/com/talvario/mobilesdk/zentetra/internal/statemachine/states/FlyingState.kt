/*
 * Runs the flying state of the state machine. It reads its settings from the configuration
 * snapshot, optionally holds a passive GPS request while it runs, and suspends until a next state
 * is produced. run opens the GPS request, waits for getNextState, and stops the request on every
 * exit, including cancellation or an exception.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import app.diagnostics.ConfigurationSnapshot
import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import time.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.util.parseFlyingState
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class FlyingState(
    val stateChange: StateChange,
    val configurationSnapshot: ConfigurationSnapshot,
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val gpsRequester: GpsRequester,
    val timeProvider: TimeProvider2
) : StateHandler {
    val logger: TagLogger = LoggerFactory.createLogger("DD.FlyingState")

    override val scope: ConfigurationSnapshot get() = configurationSnapshot
    /**
     * Parsed once, when the object is built.
     */
    val config: Config = configurationSnapshot.values.parseFlyingState()

    data class Config(val passiveGpsRequestEnabled: Boolean,
                      val gpsRequestInterval: Duration,
                      val timeout: Duration
    ) {
        companion object {
            val DEFAULT = Config(
                passiveGpsRequestEnabled = true,
                gpsRequestInterval = 10.minutes,
                timeout = 10.minutes
            )
        }
    }

    override suspend fun run(): StateChange {
        val gpsRequest = gpsRequester.getConfig()
        try {
            if (config.passiveGpsRequestEnabled) {
                // Added only when passive requests are enabled. The request object is fetched
                // either way, so finally still stops it.
                gpsRequest.addRequest(config.gpsRequestInterval, false)
            }

            return getNextState()
        } finally {
            // The GPS request lives only as long as this state runs
            gpsRequest.stop()
        }
    }

    /**
     * channelFlow runs observeNextState with this producer scope. first() suspends until the first
     * StateChange is sent, then cancels the flow, which ends whatever the observer started.
     */
    private suspend fun getNextState(): StateChange = channelFlow {
        observeNextState(this)
    }.first()
}
