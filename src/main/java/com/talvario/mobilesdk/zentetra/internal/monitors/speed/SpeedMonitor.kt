package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

interface SpeedMonitor {
    /**
     * Emits only on changes of speed.
     * It starts with [Speed.None] until the first speed is determined.
     */
    val speeds: StateFlow<SpeedEvent>

    /** The monitor's current belief as the states read it: [speeds]. */
    fun flow(): StateFlow<SpeedEvent> = speeds

    /**
     * numEvents is the window size, and a window shorter than this never produces a speed.
     */
    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,

        val airplaneSpeedMps: Float,
        val vehicleSpeedMps: Float,
    ) {
        companion object {
            /**
             * The thresholds are compared with >=, so exactly 4.02 m/s counts as Vehicle and
             * exactly 90 m/s counts as High.
             */
            val DEFAULT = Config(
                enabled = true,
                maxAge = Duration.ZERO,
                numEvents = 3,
                airplaneSpeedMps = 90.0f, // 90 m/s = 324 km/h = 201 mph
                vehicleSpeedMps = 4.02f, // 4.02 m/s = 9 mph
            )
        }
    }

    interface SpeedMonitorFactory {
        fun createMonitor(
            scope: CoroutineScope,
            events: Flow<InternalEvent>,
            config: Config
        ): SpeedMonitor
    }
}
