/*
 * Keeps optional periodic activity and GPS requests registered while suspended mode is on, then
 * returns a change to Idle once the refresher's isSuspended flow emits false. Config is built once
 * at construction from the configuration values. Any key whose conversion yields null takes its
 * value from DEFAULT. run obtains both registrations, adds the requests its flags allow and
 * suspends in getNextState. Its finally block stops both registrations whether the wait completes
 * or the coroutine is cancelled.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import convert.asBoolean
import convert.asDuration
import app.diagnostics.ConfigurationSnapshot
import time.TimeProvider
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import config.ConfigRefresher
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first

class SuspendedState(
    stateChange: StateChange,
    val configuration: ConfigurationSnapshot,
    private val suspendedMode: ConfigRefresher,
    private val uaRequester: UaRequester,
    private val gpsRequester: GpsRequester,
    private val timeProvider: TimeProvider
) : StateHandler {

    private val logger = LoggerFactory.createLogger("DD.SuspendedState")

    override val scope: ConfigurationSnapshot get() = configuration

    /**
     * Each key falls back on its own, so setting only gpsRequestInterval still leaves the activity
     * interval at 15 minutes.
     */
    private val config: Config = configuration.values.let { config ->
        Config(
            uaRequestEnabled = config["udd.states.suspended.uaRequestEnabled"].asBoolean()
                ?: Config.DEFAULT.uaRequestEnabled,
            uaRequestInterval = config["udd.states.suspended.uaRequestInterval"].asDuration()
                ?: Config.DEFAULT.uaRequestInterval,
            uaRequestActive = config["udd.states.suspended.uaRequestActive"].asBoolean()
                ?: Config.DEFAULT.uaRequestActive,
            passiveGpsRequestEnabled = config["udd.states.suspended.passiveGpsRequestEnabled"].asBoolean()
                ?: Config.DEFAULT.passiveGpsRequestEnabled,
            gpsRequestInterval = config["udd.states.suspended.gpsRequestInterval"].asDuration()
                ?: Config.DEFAULT.gpsRequestInterval
        )
    }

    data class Config(
        val uaRequestEnabled: Boolean,
        val uaRequestInterval: Duration,
        val uaRequestActive: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
    ) {
        companion object {
            val DEFAULT = Config(
                uaRequestEnabled = true,
                uaRequestInterval = 15.minutes,
                uaRequestActive = true,
                passiveGpsRequestEnabled = true,
                gpsRequestInterval = 15.seconds,
            )
        }
    }

    override suspend fun run(): StateChange {
        // Both registrations are obtained before the try so the finally block can stop them,
        // including one whose request flag is off and never had a request added.
        val uaRegistration = uaRequester.getRequest()
        val gpsRegistration = gpsRequester.getConfig()
        try {
            with(config) {
                if (uaRequestEnabled) {
                    uaRegistration.addRequest(uaRequestInterval, uaRequestActive)
                }

                if (passiveGpsRequestEnabled) {
                    // The second argument is always false here, unlike the activity request, which
                    // takes uaRequestActive from config.
                    gpsRegistration.addRequest(gpsRequestInterval, false)
                }

                // getNextState suspends here, so the added requests stay registered for the whole
                // suspended period.
                return getNextState()
            }
        } finally {
            // Runs on normal return and on cancellation, stopping GPS first and then activity.
            gpsRegistration.stop()
            uaRegistration.stop()
        }
    }

    private suspend fun getNextState(): StateChange {
        // wait until suspended mode is disabled before resuming
        suspendedMode.isSuspended.first { isSuspended -> !isSuspended }
        logger.info("Suspended Mode Off")
        // The transition to Idle is stamped with the current time and has a zero duration.
        return StateChange(timeProvider.toDdTime(), State.Idle, StateChangeReason.SuspendedModeOff, Duration.ZERO)
    }
}
