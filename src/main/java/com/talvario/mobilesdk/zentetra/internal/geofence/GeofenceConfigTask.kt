package com.talvario.mobilesdk.zentetra.internal.geofence

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Geofence task, configured by [Config].
 */
interface GeofenceConfigTask {

    suspend fun run()

    /**
     * Override single fields by copying DEFAULT, e.g. DEFAULT.copy(maxRadius = 400f) keeps the
     * other eleven values.
     */
    data class Config(

        /** minimum geofence radius */
        val minRadius: Float,

        /** maximum geofence radius */
        val maxRadius: Float,

        /** target break period */
        val targetBreakPeriod: Duration,

        /** minimum radius delta */
        val minRadiusDelta: Float,

        /** minimum accuracy delta */
        val minAccuracyDelta: Float,

        /** whether the parked fence is enabled */
        val parkedFenceEnabled: Boolean,

        /** radius of the parked fence */
        val parkedFenceRadius: Float,
        val parkedFencePlantingWindow: Duration,

        /**
         * typical cell accuracy in meters
         * */
        val cellAccuracyMeters: Float,

        /** timeout for the geofence update location request */
        val geofenceUpdateLocationRequestTimeout: Duration, // target: 1 min

        /** interval of GPS requests */
        val gpsRequestInterval: Duration, // target: 10 s

        /** size of the input buffer */
        val inputBufferSize: Int,
    ) {
        companion object {
            /**
             * Radius defaults span 125 to 500, and parkedFenceRadius sits at the 125 lower bound;
             * the buffer holds 64 inputs.
             */
            val DEFAULT = Config(
                minRadius = 125f,
                maxRadius = 500f,
                targetBreakPeriod = 20.seconds,
                minRadiusDelta = 25f,
                minAccuracyDelta = 3f,
                parkedFenceEnabled = true,
                parkedFenceRadius = 125f,
                parkedFencePlantingWindow = 5.minutes,
                cellAccuracyMeters = 250f,
                geofenceUpdateLocationRequestTimeout = 60.seconds,
                gpsRequestInterval = 10.seconds,
                inputBufferSize = 64
            )
        }
    }
}
