package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.StationaryBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Checks if device is stationary (i.e. stopped without a significant movement)
 *
 * We assume the device is stationary if, over a long enough time window, it has stayed
 * within a small distance and below a low speed.
 */
public interface StationaryMonitor {

    public val belief: StateFlow<StationaryBeliefEvent>

    public fun interface StationaryMonitorFactory {
        public fun create(
            scope: CoroutineScope,
            events: SharedFlow<Event2>,
            config: Config,
        ): StationaryMonitor
    }

    /**
     * minDuration sets both the span needed before any belief and the lookback checked against the
     * newest fix. monitorWindow is the duration handed to tailDefault.
     */
    public data class Config(
        val enabled: Boolean,
        val monitorWindow: Duration,
        val minDuration: Duration,
        val maxDistance: Float,
        val maxSpeed: Float,
    ) {
        public companion object {
            /**
             * Stationary means 3 minutes of fixes, all under speed 5.36 and within 50 of the
             * newest, inside a 4-minute window.
             */
            public val DEFAULT: Config = Config(
                enabled = true,
                monitorWindow = 4.minutes,
                minDuration = 3.minutes,
                maxDistance = 50f,
                maxSpeed = 5.36f,
            )
        }
    }
}
