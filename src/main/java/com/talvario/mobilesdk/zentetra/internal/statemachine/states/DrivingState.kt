package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.event.EventSource
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.Classification
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.parseDrivingState
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import time.TimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Driving state - actively tracking a driving session.
 *
 * Holds a wakelock and keeps the activity, step and GPS requests active
 * until the next state has been determined.
 */
internal class DrivingState(
    private val stateChange: StateChange,
    override val configurationSnapshot: ConfigurationSnapshot,
    private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    private val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val timeProvider: TimeProvider,
    private val eventSource: EventSource,
    private val stationaryMonitorFactory: StationaryMonitor.StationaryMonitorFactory,
    private val driveEndActivityMonitorFactory: DriveEndActivityMonitor.Factory,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
) : StateHandler {

    private val logger = LoggerFactory.createLogger("DD.DrivingState")

    override suspend fun run(): StateChange {
        // Handles are created before the try so the finally block can stop every one, including
        // requests never updated because their flag is off.
        val wakelock = wakelockRequester.newHandle()
        val uaRequest = uaRequester.newRequest()
        val stepCountRequest = stepCountRequester.newRequest()
        val stepDetectRequest = stepDetectRequester.newRequest()
        val gpsRequest = gpsRequester.newRequest()

        try {
            // Read once because the getter re-parses the configuration on every access; this keeps
            // all requests on one parsed snapshot.
            val config = this@DrivingState.config
            wakelock.acquire()
            uaRequest.update(
                interval = config.uaRequestInterval,
                allowUpgrade = true,
            )
            if (config.stepCountRequestEnabled) {
                stepCountRequest.update(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                stepDetectRequest.update()
            }
            gpsRequest.update(
                interval = config.gpsRequestInterval,
                active = config.gpsRequestActive,
            )
            return getNextState()
        } finally {
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            wakelock.release()
        }
    }

    /**
     * first() takes the single value sent and then cancels the flow; every path sends exactly one
     * value.
     */
    private suspend fun getNextState(): StateChange = channelFlow {
        // Leave driving once the coarse speed reports a stop, or when the timeout runs out
        val initialState = coarseSpeedMonitor.state.first()
        // Already stopped or parked on entry, so leave at once without starting the timeout.
        if (initialState.isStationary) {
            send(stateChange.toMotionConfirmTransientFailure(initialState))
            return@channelFlow
        }
        // The timeout is chosen once, here; a car connection change during the wait does not alter
        // it (defaults: 5 minutes connected, 3 minutes not).
        val timedOut = withTimeoutOrNull(getTimeout()) {
            coarseSpeedMonitor.state.first { it.isStationary }
        }
        // On timeout withTimeoutOrNull gives null, so the latest classification is reported,
        // whatever it is.
        val finalState = timedOut ?: coarseSpeedMonitor.state.value
        send(stateChange.toMotionConfirmTransientFailure(finalState))
    }.first()

    /**
     * Both STOPPED and PARKED count as a stop.
     */
    private val Classification.isStationary
        get() = this == Classification.STOPPED || this == Classification.PARKED

    // The timeout depends on whether a car connection is currently active
    private fun getTimeout(): Duration =
        if (aggregateCarConnectionMonitor.carConnectionState.value.isCarConnected) {
            config.timeoutWithActiveConnection
        } else {
            config.timeoutWithoutActiveConnection
        }

    /**
     * Re-parsed from the snapshot on every read.
     */
    private val config: Config
        get() = parseDrivingState(configurationSnapshot.configuration)


    data class Config(
        val timeoutWithActiveConnection: Duration,
        val timeoutWithoutActiveConnection: Duration,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val gpsRequestActive: Boolean,
        val stationaryMonitorConfig: StationaryMonitor.Config,
        val driveEndMonitorConfig: DriveEndActivityMonitor.Config,
        val vehicleSpeedMps: Float,
        val minDrivingConfidence: Int,
    ) {
        companion object {
            /**
             * vehicleSpeedMps 4.02 m/s is about 14.5 km/h (4.02 × 3.6).
             */
            val DEFAULT = Config(
                timeoutWithActiveConnection = 5.minutes,
                timeoutWithoutActiveConnection = 3.minutes,
                uaRequestInterval = 10.seconds,
                stepCountRequestEnabled = true,
                stepCountRequestInterval = 5.seconds,
                stepDetectRequestEnabled = true,
                gpsRequestInterval = 10.seconds,
                gpsRequestActive = true,
                stationaryMonitorConfig = StationaryMonitor.Config.DEFAULT,
                driveEndMonitorConfig = DriveEndActivityMonitor.Config.Default,
                vehicleSpeedMps = 4.02f,
                minDrivingConfidence = 85,
            )
        }
    }
}
