/*
 * Declares the contract for a monitor that turns a stream of internal events into a current coarse
 * speed reading, exposed as a StateFlow so readers get the latest value. A Factory builds one from
 * an event flow plus a Config. The default Config is disabled, so by default the factory returns
 * the disabled monitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation

import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

interface CoarseSpeedMonitor {
    val speedFlow: StateFlow<CoarseSpeedEvent>

    /** The monitor's current belief as the states read it: [speedFlow]. */
    fun flow(): StateFlow<CoarseSpeedEvent> = speedFlow

    interface Factory {
        fun create(
            events: Flow<InternalEvent>,
            config: CoarseSpeedMonitor.Config
        ): CoarseSpeedMonitor
    }

    /**
     * Tuning values for an enabled monitor. The factory rejects them unless numEvents exceeds
     * samplesToCalculateSpeed and samplesToCalculateSpeed is at least 3.
     */
    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,
        val samplesToCalculateSpeed: Int,
        val minTimeBetweenSamples: Duration,
        val bearingFilteringThresholdDegrees: Float,
        val coarseLocationSpeedRequiredAccuracy: Float,
        val speedSampleConfidenceThreshold: Int,
        val bikingOrSlowCarSpeedMps: Float,
        val ambiguousSpeedMps: Float,
        val vehicleSpeedMps: Float,
        val airplaneSpeedMps: Float
    ) {
        companion object {
            /**
             * These counts would pass the factory's checks (6 > 3 and 3 >= 3), but enabled = false
             * means the checks are skipped and the disabled monitor is built.
             */
            val DEFAULT = Config(
                enabled = false,
                maxAge = 10.minutes,
                numEvents = 6,
                samplesToCalculateSpeed = 3,
                minTimeBetweenSamples = 800.milliseconds,
                bearingFilteringThresholdDegrees = 100f,
                coarseLocationSpeedRequiredAccuracy = 90f,
                speedSampleConfidenceThreshold = 3,
                bikingOrSlowCarSpeedMps = 5.36f, // 12 mph
                ambiguousSpeedMps = 2.24f, // 5 mph
                vehicleSpeedMps = 4.02f, // 9 mph
                airplaneSpeedMps = 90f // ~200 mph
            )
        }
    }
}
