/*
 * Runs the driving phase of a state machine. While the phase lasts, it holds a wakelock and keeps
 * activity, step and GPS requests open, then hands control to NextStateBlock to produce the
 * following StateChange. run acquires the handles, starts each request as Config allows, suspends
 * in getNextState, and releases everything in finally, whether it returns, throws or is cancelled.
 * NextStateBlock receives this instance, so it can read the public monitors, factories, config and
 * timeoutDuration. Both config and timeoutDuration are recomputed on every read instead of being
 * cached.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.event.EventSource
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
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
import app.convert.ValueConverters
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
class DrivingState(
    val stateChange: StateChange,
    val configurationSnapshot: ConfigurationSnapshot,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    val timeProvider: TimeProvider,
    val eventSource: EventSource,
    val stationaryMonitorFactory: StationaryMonitor.StationaryMonitorFactory,
    val driveEndActivityMonitorFactory: DriveEndActivityMonitor.Factory,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
) : StateHandler {

    val logger = LoggerFactory.createLogger("DD.DrivingState")

    override val scope: ConfigurationSnapshot get() = configurationSnapshot

    /**
     * Suspends until NextStateBlock emits a state. Cancelling the caller's coroutine ends this
     * call through the finally block.
     */
    override suspend fun run(): StateChange {
        // The handles are created before the try, so finally can refer to all of them. A failure
        // while creating them skips finally, and any handle already created is left unstopped.
        val wakelock = wakelockRequester.newHandle()
        val uaRequest = uaRequester.getRequest()
        val stepCountRequest = stepCountRequester.createSubscription()
        val stepDetectRequest = stepDetectRequester.createSubscription()
        val gpsRequest = gpsRequester.getConfig()

        try {
            // Reads config once, so every request below uses the same parsed snapshot. Each access
            // to config parses the values again.
            val config = this@DrivingState.config
            wakelock.hold()
            // Activity updates are always requested with expedite set, unlike GPS, whose expedite
            // comes from gpsRequestActive.
            uaRequest.addRequest(
                interval = config.uaRequestInterval,
                expedite = true,
            )
            // When the flag is false, no window is set, but stepCountRequest.stop() still runs in
            // finally.
            if (config.stepCountRequestEnabled) {
                stepCountRequest.updateWindow(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                stepDetectRequest.start()
            }
            gpsRequest.addRequest(
                interval = config.gpsRequestInterval,
                expedite = config.gpsRequestActive,
            )
            // Returning from inside try still runs finally, so the requests end before the caller
            // sees the next state.
            return getNextState()
        } finally {
            // Stops the requests and releases the wakelock in the reverse order of setup. Each
            // stop runs even if its request was never started.
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            wakelock.release()
        }
    }

    /**
     * channelFlow gives NextStateBlock a producer scope in which it can send states. first() takes
     * the first emitted StateChange and then cancels the flow, which also cancels any work the
     * block launched.
     */
    private suspend fun getNextState(): StateChange = channelFlow {
        NextStateBlock(this@DrivingState).run(this)
    }.first()

    // The timeout depends on whether a car connection is currently active
    val timeoutDuration: Duration get() = getTimeout()

    /**
     * With the defaults, a connected car gives a 5-minute timeout and no connection gives 3
     * minutes. The current connection value is read on each call.
     */
    private fun getTimeout(): Duration =
        if (aggregateCarConnectionMonitor.carConnectionState.value.isCarConnected()) {
            config.timeoutWithActiveConnection
        } else {
            config.timeoutWithoutActiveConnection
        }

    /**
     * Built from configurationSnapshot.values by parseDrivingState each time it is accessed.
     */
    val config: Config
        get() = configurationSnapshot.values.parseDrivingState()

    /** A fix counts toward driving only when its accuracy (metres) is at least this; none is set unless configured. */
    val coarseAccuracyThresholdM: Float
        get() = ValueConverters.toFloat(configurationSnapshot.values["udd.states.driving.coarseAccuracyThresholdM"]) ?: 0f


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
             * The fallback values for every field, including the nested defaults for the
             * stationary and drive-end monitors.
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
                driveEndMonitorConfig = DriveEndActivityMonitor.Config.DEFAULT,
                vehicleSpeedMps = 4.02f,
                minDrivingConfidence = 85,
            )
        }
    }
}
