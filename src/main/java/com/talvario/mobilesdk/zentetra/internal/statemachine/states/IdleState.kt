/*
 * Runs one idle phase of a state machine. It reads its settings once from a configuration snapshot
 * when constructed. When process is called, it opens activity, step-count, step-detect and GPS
 * request handles and places only the requests the settings enable. It then suspends until the
 * flow filled by EventCollectionLambda yields its first StateChange. A finally block stops all
 * four handles whether that wait returns, throws or is cancelled, so the requests last only as
 * long as the idle phase.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import clock.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.event.EventSource
import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.parseUaBurstState
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.diagnostics.ConfigurationSnapshot
import convert.toBoolean
import convert.toDuration
import convert.toFloat
import convert.toInteger
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import listener.ExperimentListener
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The monitors, event source, clock, debug listener and uaRequester are public properties. The
 * snapshot and the step-count, step-detect and GPS requesters stay private.
 */
class IdleState(
    val stateChange: StateChange,
    private val configurationSnapshot: ConfigurationSnapshot,
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val onFootMonitor: OnFootMonitor,
    val stepCountMonitor: StepCountMonitor,
    val stepDetectMonitor: StepDetectMonitor,
    val activityMonitor: ActivityMonitor,
    val eventSource: EventSource,
    val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    val timeProvider: TimeProvider2,
    val debugInfoSink: ExperimentListener
) : StateHandler {

    val logger = LoggerFactory.createLogger("DD.IdleState")

    /**
     * Exposes, as StateHandler requires, the same snapshot that config and uaBurstActive are
     * parsed from.
     */
    override val scope: ConfigurationSnapshot
        get() = configurationSnapshot

    // Idle-state settings; every key missing from the configuration falls back to DEFAULT.
    data class Config(
        val uaRequestEnabled: Boolean,
        val uaRequestInterval: Duration,
        val uaRequestActive: Boolean,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val geofenceOnFootSuppressionEnabled: Boolean,
        val geofenceOnFootSuppressionWindow: Duration,
        val geofenceStepCountSuppressionEnabled: Boolean,
        val geofenceStepCountSuppressionWindow: Duration,
        val geofenceStepDetectSuppressionEnabled: Boolean,
        val geofenceStepDetectSuppressionWindow: Duration,
        val geofenceRecentDrivingCheckEnabled: Boolean,
        val geofenceRecentDrivingWindow: Duration,
        val geofenceRecentDrivingConfidence: Int,
        val geofenceLongDistanceCheckEnabled: Boolean,
        val geofenceLongDistance: Float,
        val minDrivingConfidence: Int,
    ) {
        companion object {
            /**
             * Fallback values. With no configuration at all, the UA request runs every 15 minutes
             * with uaRequestActive true, step counting uses a 30-second window and passive GPS
             * uses a 15-second interval. Step detection and the long-distance check stay off.
             */
            val DEFAULT = Config(
                uaRequestEnabled = true,
                uaRequestInterval = 15.minutes,
                uaRequestActive = true,
                stepCountRequestEnabled = true,
                stepCountRequestInterval = 30.seconds,
                stepDetectRequestEnabled = false,
                passiveGpsRequestEnabled = true,
                gpsRequestInterval = 15.seconds,
                geofenceOnFootSuppressionEnabled = true,
                geofenceOnFootSuppressionWindow = 1.minutes,
                geofenceStepCountSuppressionEnabled = true,
                geofenceStepCountSuppressionWindow = 1.minutes,
                geofenceStepDetectSuppressionEnabled = true,
                geofenceStepDetectSuppressionWindow = 1.minutes,
                geofenceRecentDrivingCheckEnabled = true,
                geofenceRecentDrivingWindow = 5.minutes,
                geofenceRecentDrivingConfidence = 50,
                geofenceLongDistanceCheckEnabled = false,
                geofenceLongDistance = 1_000.0f,
                minDrivingConfidence = 60
            )
        }
    }

    /**
     * Built once at construction; later calls never re-read the snapshot. Each field reads the key
     * "udd.states.idle." plus the field name and converts it. Whenever that conversion gives null,
     * the field takes its DEFAULT value on its own, so a snapshot holding only gpsRequestInterval
     * keeps every other default.
     */
    val config = configurationSnapshot.values.let { configValues ->
        Config(
            uaRequestEnabled = configValues["udd.states.idle.uaRequestEnabled"]
                .toBoolean() ?: Config.DEFAULT.uaRequestEnabled,
            uaRequestInterval = configValues["udd.states.idle.uaRequestInterval"]
                .toDuration() ?: Config.DEFAULT.uaRequestInterval,
            uaRequestActive = configValues["udd.states.idle.uaRequestActive"]
                .toBoolean() ?: Config.DEFAULT.uaRequestActive,
            stepCountRequestEnabled = configValues["udd.states.idle.stepCountRequestEnabled"]
                .toBoolean() ?: Config.DEFAULT.stepCountRequestEnabled,
            stepCountRequestInterval = configValues["udd.states.idle.stepCountRequestInterval"]
                .toDuration() ?: Config.DEFAULT.stepCountRequestInterval,
            stepDetectRequestEnabled = configValues["udd.states.idle.stepDetectRequestEnabled"]
                .toBoolean() ?: Config.DEFAULT.stepDetectRequestEnabled,
            passiveGpsRequestEnabled = configValues["udd.states.idle.passiveGpsRequestEnabled"]
                .toBoolean() ?: Config.DEFAULT.passiveGpsRequestEnabled,
            gpsRequestInterval = configValues["udd.states.idle.gpsRequestInterval"]
                .toDuration() ?: Config.DEFAULT.gpsRequestInterval,
            geofenceOnFootSuppressionEnabled = configValues["udd.states.idle.geofenceOnFootSuppressionEnabled"]
                .toBoolean() ?: Config.DEFAULT.geofenceOnFootSuppressionEnabled,
            geofenceOnFootSuppressionWindow = configValues["udd.states.idle.geofenceOnFootSuppressionWindow"]
                .toDuration() ?: Config.DEFAULT.geofenceOnFootSuppressionWindow,
            geofenceStepCountSuppressionEnabled = configValues["udd.states.idle.geofenceStepCountSuppressionEnabled"]
                .toBoolean() ?: Config.DEFAULT.geofenceStepCountSuppressionEnabled,
            geofenceStepCountSuppressionWindow = configValues["udd.states.idle.geofenceStepCountSuppressionWindow"]
                .toDuration() ?: Config.DEFAULT.geofenceStepCountSuppressionWindow,
            geofenceStepDetectSuppressionEnabled = configValues["udd.states.idle.geofenceStepDetectSuppressionEnabled"]
                .toBoolean() ?: Config.DEFAULT.geofenceStepDetectSuppressionEnabled,
            geofenceStepDetectSuppressionWindow = configValues["udd.states.idle.geofenceStepDetectSuppressionWindow"]
                .toDuration() ?: Config.DEFAULT.geofenceStepDetectSuppressionWindow,
            geofenceRecentDrivingCheckEnabled = configValues["udd.states.idle.geofenceRecentDrivingCheckEnabled"]
                .toBoolean() ?: Config.DEFAULT.geofenceRecentDrivingCheckEnabled,
            geofenceRecentDrivingWindow = configValues["udd.states.idle.geofenceRecentDrivingWindow"]
                .toDuration() ?: Config.DEFAULT.geofenceRecentDrivingWindow,
            geofenceRecentDrivingConfidence = configValues["udd.states.idle.geofenceRecentDrivingConfidence"]
                .toInteger() ?: Config.DEFAULT.geofenceRecentDrivingConfidence,
            geofenceLongDistanceCheckEnabled = configValues["udd.states.idle.geofenceLongDistanceCheckEnabled"]
                .toBoolean() ?: Config.DEFAULT.geofenceLongDistanceCheckEnabled,
            geofenceLongDistance = configValues["udd.states.idle.geofenceLongDistance"]
                .toFloat() ?: Config.DEFAULT.geofenceLongDistance,
            minDrivingConfidence = configValues["udd.states.idle.minDrivingConfidence"]
                .toInteger() ?: Config.DEFAULT.minDrivingConfidence
        )
    }

    /**
     * Computed once from the whole value map by parseUaBurstState, keeping only its enabled flag.
     */
    val uaBurstActive = configurationSnapshot.values.parseUaBurstState().enabled

    /**
     * Handles for all four requesters are obtained even when a setting is off, so the finally
     * block can stop each one unconditionally. The enabled flags decide only whether a request is
     * actually placed on a handle.
     */
    override suspend fun process(): StateChange {
        val uaRequestRegistration = uaRequester.getRequest()
        val stepCountRequestSubscription = stepCountRequester.createSubscription()
        val stepDetectRequestSubscription = stepDetectRequester.createSubscription()
        // The GPS handle comes from getConfig. It is used like the others: a request is added when
        // enabled, and it is stopped in finally.
        val gpsRequestTransaction = gpsRequester.getConfig()
        // Everything from here on is covered by the finally block, including the suspending wait,
        // so coroutine cancellation also releases the requests.
        try {
            if (config.uaRequestEnabled) {
                // Uses the configured interval and active flag, 15 minutes and true by default.
                uaRequestRegistration.addRequest(config.uaRequestInterval, config.uaRequestActive)
            }

            if (config.stepCountRequestEnabled) {
                // Sets the step-count window to the configured interval, 30 seconds by default.
                // When disabled, the subscription is still created and stopped but never given a
                // window.
                stepCountRequestSubscription.updateWindow(config.stepCountRequestInterval)
            }

            if (config.stepDetectRequestEnabled) {
                // Off by default, so unless the key enables it this subscription is never started,
                // yet stop is still called on it.
                stepDetectRequestSubscription.start()
            }

            if (config.passiveGpsRequestEnabled) {
                // The second argument is fixed at false here, whereas the UA request takes its
                // flag from config.
                gpsRequestTransaction.addRequest(config.gpsRequestInterval, false)
            }

            // Suspends in getNextState. There, a channelFlow runs EventCollectionLambda with this
            // state and its producer scope, and first() returns the first StateChange sent and
            // cancels the producer. If the flow completes without sending anything, first() throws
            // NoSuchElementException, which still passes through finally.
            return getNextState()
        } finally {
            // Release every request made for the idle state, whatever the outcome.
            gpsRequestTransaction.stop()
            // Together with the GPS stop above, the handles are released in the reverse of the
            // order they were obtained in.
            stepDetectRequestSubscription.stop()
            stepCountRequestSubscription.stop()
            uaRequestRegistration.stop()
        }
    }

    // The first transition reported by any monitor ends the idle state.
    private suspend fun getNextState(): StateChange =
        channelFlow { EventCollectionLambda(this@IdleState)(this) }.first()
}
