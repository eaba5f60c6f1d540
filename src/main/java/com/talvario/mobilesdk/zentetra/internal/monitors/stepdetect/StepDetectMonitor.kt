/*
 * Defines a step monitor as a holder of a current belief in a StateFlow. A
 * StepDetectMonitorFactory builds each monitor from a coroutine scope, a flow of internal events
 * and a Config. The flow() method returns that same beliefs flow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepDetectBeliefEvent
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface StepDetectMonitor {

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numSteps: Int,
    ) {
        companion object {
            /**
             * Enabled, with maxAge 2 minutes and 60 step events needed in a group before the
             * belief becomes Stepping.
             */
            val DEFAULT = Config(enabled = true, maxAge = 2.minutes, numSteps = 60)
        }
    }

    val beliefs: StateFlow<StepDetectBeliefEvent>

    /** The monitor's current belief as the states read it: [beliefs]. */
    fun flow(): StateFlow<StepDetectBeliefEvent> = beliefs

    fun interface StepDetectMonitorFactory {
        fun create(
            scope: CoroutineScope,
            events: Flow<InternalEvent>,
            config: Config,
        ): StepDetectMonitor
    }
}
