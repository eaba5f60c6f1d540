/*
 * Defines the on-foot monitor contract: timestamped beliefs as state, the settings that tune how
 * activity events are judged, and a factory that builds a monitor from internal events in a scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.OnFootBeliefEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

interface OnFootMonitor {
    val beliefs: StateFlow<OnFootBeliefEvent>

    /** The monitor's current belief as the states read it: [beliefs]. */
    fun flow(): StateFlow<OnFootBeliefEvent> = beliefs

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,
        val minConfidence: Int
    ) {
        companion object {
            /**
             * Default settings: enabled, three events per chunk, a two-minute maximum age and a
             * confidence floor of 80.
             */
            val DEFAULT = Config(
                enabled = true,
                maxAge = 2.minutes,
                numEvents = 3,
                minConfidence = 80
            )
        }
    }

    interface Factory {
        fun create(
            scope: CoroutineScope,
            events: Flow<InternalEvent>,
            config: Config
        ): OnFootMonitor
    }
}
