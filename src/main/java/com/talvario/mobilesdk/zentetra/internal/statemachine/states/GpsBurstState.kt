/*
 * Runs one state of a state machine: while active it holds a wakelock and keeps activity, step and
 * GPS sources running, then returns the next state change. Settings are read from the
 * configuration snapshot, each falling back to a built-in default, and are fixed at construction.
 * The run method starts the sources inside a try block and suspends until nextStateFlow first
 * emits for this state. Its finally block stops every source whether that wait returns or throws.
 * The lockout check combines the current speed reading with the reason and time of the state
 * change that led here.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import app.logging.adapter.TagLogger
import timing.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.parseUaBurstState
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first

/**
 * Built per state change; stateChange supplies the reason and time that the lockout check compares
 * against.
 */
class GpsBurstState(
    val stateChange: StateChange,
    configurationSnapshot: ConfigurationSnapshot,
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val driveStartActivityMonitor: DriveStartActivityMonitor,
    val onFootMonitor: OnFootMonitor,
    val timeProvider: TimeProvider2,
    val eventSource: EventSource2,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
) : StateHandler {
    val logger: TagLogger = LoggerFactory.createLogger(TAG)

    /**
     * The configuration snapshot is this handler's scope, the same one the config values below are
     * read from.
     */
    override val scope = configurationSnapshot

    /**
     * Timeouts, request intervals and switches for one burst; run reads the interval and enabled
     * fields directly.
     */
    data class Config(
        val timeoutWithActiveConnection: Duration,
        val timeoutWithoutActiveConnection: Duration,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val activityLockout: Duration,
        val timeoutWithoutAnyLocationEnabled: Boolean,
        val timeoutWithoutAnyLocation: Duration,
        val timeoutWithoutAnySpeedEnabled: Boolean,
        val timeoutWithoutAnySpeed: Duration
    ) {
        companion object {
            /**
             * Used field by field wherever the snapshot gives no converted value for a key; a zero
             * UA interval is passed to the UA request unchanged.
             */
            val DEFAULT = Config(
                timeoutWithActiveConnection = 3.minutes,
                timeoutWithoutActiveConnection = 1.minutes,
                uaRequestInterval = 0.seconds,
                stepCountRequestEnabled = true,
                stepCountRequestInterval = 5.seconds,
                stepDetectRequestEnabled = true,
                gpsRequestInterval = 1.seconds,
                activityLockout = 30.seconds,
                timeoutWithoutAnyLocationEnabled = true,
                timeoutWithoutAnyLocation = 5.minutes,
                timeoutWithoutAnySpeedEnabled = true,
                timeoutWithoutAnySpeed = 5.minutes
            )
        }
    }

    /**
     * Each field is read from its own key in the snapshot and converted; when the converter yields
     * null, the matching DEFAULT field is used instead.
     */
    val config = Config(
        timeoutWithActiveConnection = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithActiveConnection"])
            ?: Config.DEFAULT.timeoutWithActiveConnection,
        timeoutWithoutActiveConnection = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithoutActiveConnection"])
            ?: Config.DEFAULT.timeoutWithoutActiveConnection,
        uaRequestInterval = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.uaRequestInterval"])
            ?: Config.DEFAULT.uaRequestInterval,
        stepCountRequestEnabled = ValueConverters.toBoolean(configurationSnapshot.values["udd.states.gpsBurst.stepCountRequestEnabled"])
            ?: Config.DEFAULT.stepCountRequestEnabled,
        stepCountRequestInterval = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.stepCountRequestInterval"])
            ?: Config.DEFAULT.stepCountRequestInterval,
        stepDetectRequestEnabled = ValueConverters.toBoolean(configurationSnapshot.values["udd.states.gpsBurst.stepDetectRequestEnabled"])
            ?: Config.DEFAULT.stepDetectRequestEnabled,
        gpsRequestInterval = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.gpsRequestInterval"])
            ?: Config.DEFAULT.gpsRequestInterval,
        activityLockout = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.activityLockout"])
            ?: Config.DEFAULT.activityLockout,
        timeoutWithoutAnyLocationEnabled = ValueConverters.toBoolean(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithoutAnyLocationEnabled"])
            ?: Config.DEFAULT.timeoutWithoutAnyLocationEnabled,
        timeoutWithoutAnyLocation = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithoutAnyLocation"])
            ?: Config.DEFAULT.timeoutWithoutAnyLocation,
        timeoutWithoutAnySpeedEnabled = ValueConverters.toBoolean(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithoutAnySpeedEnabled"])
            ?: Config.DEFAULT.timeoutWithoutAnySpeedEnabled,
        timeoutWithoutAnySpeed = ValueConverters.toDuration(configurationSnapshot.values["udd.states.gpsBurst.timeoutWithoutAnySpeed"])
            ?: Config.DEFAULT.timeoutWithoutAnySpeed
    )

    /** The lockout that holds this burst back from driving at [time], or null. */
    fun lockoutReason(time: DdTime): String? = lockoutReason(this, time)

    /**
     * Enabled flag parsed from the snapshot's UA burst state settings, read once at construction.
     */
    val gpsBurstStateLogging = configurationSnapshot.values.parseUaBurstState().enabled

    /**
     * Returns the first state change emitted by nextStateFlow for this state; every source started
     * here is stopped before returning, also on cancellation or an exception.
     */
    override suspend fun run(): StateChange {
        // The handle and all four requests are obtained before the try so the finally block can
        // stop each of them; nothing is started yet.
        val handle = wakelockRequester.newHandle()
        val uaRequest = uaRequester.getRequest()
        val stepCountRequest = stepCountRequester.createSubscription()
        val stepDetectRequest = stepDetectRequester.createSubscription()
        val gpsRequest = gpsRequester.getConfig()

        try {
            // Held before any source starts, and released last in the finally block.
            handle.hold()

            uaRequest.start(config.uaRequestInterval, activeTracking = true)
            when {
                // Runs only when enabled in config; when disabled, the subscription is still
                // created and still stopped in finally.
                config.stepCountRequestEnabled -> stepCountRequest.start(interval = config.stepCountRequestInterval)
                else -> Unit
            }
            when {
                config.stepDetectRequestEnabled -> stepDetectRequest.start()
                else -> Unit
            }
            // GPS starts last, at the configured interval, by default one second.
            gpsRequest.start(config.gpsRequestInterval, activeTracking = true)

            // Suspends until the flow emits; first() ends collection after that value, and the
            // finally block then runs.
            return nextStateFlow(this).first()
        } finally {
            // Stops in the reverse of start order, so the wakelock is released only after every
            // source is stopped.
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            handle.release()
        }
    }

    companion object {
        // "speedLow" while speed is low, "activityLockout" while an activity-driven state change
        // is still within the lockout period, otherwise null.
        private fun lockoutReason(state: GpsBurstState, time: DdTime): String? = when {
            // Low speed is checked first, so it wins even while an activity lockout is still
            // running.
            state.speedMonitor.speeds.value.speed == Speed.Low -> "speedLow"

            // Example with the default 30 second lockout: after a DriveStartActivityDriving
            // change, a check 10 seconds later gives "activityLockout", while one 45 seconds later
            // gives null unless speed is Low; reasons not listed never reach this branch.
            state.stateChange.reason in listOf(
                StateChangeReason.DriveEndActivityNotDriving,
                StateChangeReason.DriveStartActivityAmbiguous,
                StateChangeReason.DriveStartActivityDriving,
                StateChangeReason.ActivityDriving,
                StateChangeReason.UatEnterInVehicle
            ) && time.durationSince(state.stateChange.time) < state.config.activityLockout -> {
                "activityLockout"
            }

            else -> null
        }

        /**
         * Log tag for the logger created per instance.
         */
        private const val TAG = "DD.GpsBurstState"
    }
}
