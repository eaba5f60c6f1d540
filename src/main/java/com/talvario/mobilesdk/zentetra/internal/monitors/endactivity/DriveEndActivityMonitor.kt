package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/**
 * Publishes the current belief about whether the user has stopped driving.
 */
interface DriveEndActivityMonitor {
    val beliefFlow: StateFlow<DriveEndActivityBeliefEvent>

    interface Factory {
        // The enabled implementation starts collecting events in scope as soon as it is created,
        // not when beliefFlow is first collected.
        fun create(
            scope: CoroutineScope,
            events: SharedFlow<InternalEvent>,
            config: Config,
        ): DriveEndActivityMonitor
    }

    /**
     * @property enabled set false to disable this monitor and always return [DriveEndActivityBelief.None]
     * @property duration Time window (newest events) used for switching between weight-based classification of [DriveEndActivityBelief]
     * @property minDistance Minimum travel distance (implied by [duration] and [LocationSpeed]) required to switch to [DriveEndActivityBelief.NotDriving]
     * @property bias Initial score assigned to [DriveEndActivityBelief.Driving]
     * @property ambiguousThreshold Score from [DriveEndActivityBelief.Driving] needed to enter [DriveEndActivityBelief.Ambiguous]
     * @property notDrivingThreshold Score from [DriveEndActivityBelief.Driving] needed to enter [DriveEndActivityBelief.NotDriving]
     * @property wStillU Per-decision weight for [TransportationMode.Still] from user-initiated detections
     * @property zStill Time window (latest samples) for considering [TransportationMode.Still] importance["user-initiated" detections only]
     * @property wStillD Per-decision weight for [TransportationMode.Still]
     * @property wOnFoot Per-decision weight for [TransportationMode.OnFoot]
     * @property wOnBicycle Per-decision weight for [TransportationMode.OnBicycle]
     * @property wTilting Per-decision weight for [TransportationMode.Tilting]
     * @property wUnknown Per-decision weight for [TransportationMode.Unknown]
     * @property vehicleSpeedMps [LocationSpeed.speed] threshold to use a lower weight for [TransportationMode.Still]
     */
    data class Config(
        val enabled: Boolean,
        val duration: Duration,
        val minDistance: Duration,
        val bias: Int,
        val ambiguousThreshold: Int,
        val notDrivingThreshold: Int,
        val wStillU: Float,
        val zStill: Int,
        val wStillD: Float,
        val wOnFoot: Float,
        val wOnBicycle: Float,
        val wTilting: Float,
        val wUnknown: Float,
        val vehicleSpeedMps: Float,
    ) {
        companion object {
            /**
             * These defaults pass validate, since 0 <= 50 <= 150. Events older than 2 minutes fall
             * out of the window. 4.02 m/s is about 9 mph.
             */
            val DEFAULT = Config(
                enabled = true,
                duration = 2.minutes,
                minDistance = 9500.milliseconds,
                bias = 90,
                ambiguousThreshold = 50,
                notDrivingThreshold = 150,
                wStillU = 0.5f,
                zStill = 90,
                wStillD = -0.1f,
                wOnFoot = 0.8f,
                wOnBicycle = 0.2f,
                wTilting = 0.2f,
                wUnknown = 0.2f,
                vehicleSpeedMps = 4.02f, // 9mph
            )
        }

        /**
         * Keeps 0 <= ambiguousThreshold <= notDrivingThreshold, so entering Ambiguous never needs
         * a higher score than entering NotDriving. A failure throws IllegalStateException.
         */
        fun validate() {
            check(ambiguousThreshold >= 0) { "ambiguousThreshold < 0" }
            check(notDrivingThreshold >= 0) { "notDrivingThreshold < 0" }
            check(ambiguousThreshold <= notDrivingThreshold) { "ambiguousThreshold > notDrivingThreshold" }
        }
    }
}
