/*
 * Implements a state-machine state that, while it runs, keeps the device awake and asks for
 * expedited activity updates. It can also start step counting, step detection and passive GPS. Its
 * settings come from a Config parsed once from the configuration snapshot. run() registers the
 * requests, suspends until the next-state flow emits its first StateChange, and then tears
 * everything down in finally, whether that wait returns, throws or is cancelled.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.event.EventSource
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.parseUaBurstState
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.flow.first
import time.TimeProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Parameters not marked private become public properties. The monitors, time provider and event
 * source are not read in run itself, but they stay reachable through this instance, which run
 * passes to nextStateFlow.
 */
class UaBurstState(
    val stateChange: StateChange,
    private val configurationSnapshot: ConfigurationSnapshot,
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val driveStartActivityMonitor: DriveStartActivityMonitor,
    val onFootMonitor: OnFootMonitor,
    val stepCountMonitor: StepCountMonitor,
    val stepDetectMonitor: StepDetectMonitor,
    val timeProvider: TimeProvider,
    val eventSource: EventSource,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
) : StateHandler {
    val logger = LoggerFactory.createLogger("DD.UaBurstState")
    /**
     * Parsed once when the state is constructed, because this is a val. A later change in the
     * snapshot values is not seen by run.
     */
    val config = configurationSnapshot.values.parseUaBurstState()

    override val scope: ConfigurationSnapshot
        get() = configurationSnapshot

    override suspend fun run(): StateChange {
        // All five handles are created before the try block so that the finally clause can refer
        // to each of them.
        val wl = wakelockRequester.newHandle()
        val ua = uaRequester.getRequest()
        val sc = stepCountRequester.createSubscription()
        val sd = stepDetectRequester.createSubscription()
        val gps = gpsRequester.getConfig()
        try {
            // The wakelock is held before any request is added and released last in finally, so it
            // spans the whole burst.
            wl.hold()
            // The activity request is added whatever the config flags say. With DEFAULT its
            // interval is 0 seconds, and it is expedited, unlike the GPS request.
            ua.addRequest(config.uaRequestInterval, expedite = true)
            if (config.stepCountRequestEnabled) {
                sc.updateWindow(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                sd.start()
            }
            if (config.passiveGpsRequestEnabled) {
                gps.addRequest(config.gpsRequestInterval, expedite = false)
            }
            // Suspends until the flow's first emission, which becomes the returned transition;
            // first() stops collecting after that value.
            return nextStateFlow(this).first()
        } finally {
            // Teardown runs in the reverse order of setup, and it also runs when run is cancelled.
            gps.stop()
            sd.stop()
            sc.stop()
            ua.stop()
            wl.release()
        }
    }

    /**
     * DEFAULT passes its arguments by position, so reordering these properties silently changes
     * which default each field gets.
     */
    data class Config(
        val enabled: Boolean,
        val timeout: Duration,
        val minDrivingConfidence: Int,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val consumeOnFoot: Boolean,
        val consumeStepCount: Boolean,
        val consumeStepDetect: Boolean,
        val noActivityCheck: Boolean,
        val timeoutExitsToIdle: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
    ) {
        companion object {
            /**
             * For example, the fourth argument, 0.seconds, is uaRequestInterval and the last,
             * 15.seconds, is gpsRequestInterval. timeoutExitsToIdle is the only flag set to false.
             */
            val DEFAULT = Config(
                true,
                1.minutes,
                50,
                0.seconds,
                true,
                5.seconds,
                true,
                true,
                true,
                true,
                true,
                false,
                true,
                15.seconds,
            )
        }
    }
}
