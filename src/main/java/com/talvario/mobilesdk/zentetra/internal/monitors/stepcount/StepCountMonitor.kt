/*
 * Defines the contract shared by the enabled and disabled step count monitors. A factory builds a
 * monitor from a scope, an event flow and a Config, and readers take its current belief from a
 * StateFlow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.StepCountBeliefEvent
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface StepCountMonitor {

    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numSteps: Int,
    ) {
        companion object {
            /**
             * With these defaults the belief is Stepping once the counter rises by at least 60
             * between samples within two minutes of each other.
             */
            val DEFAULT = Config(
                numSteps = 60,
                enabled = true,
                maxAge = 2.toDuration(DurationUnit.MINUTES),
            )
        }
    }

    /**
     * A StateFlow always holds a value, so readers see None until the monitor has a belief.
     */
    val beliefs: StateFlow<StepCountBeliefEvent>

    /** The monitor's current belief as the states read it: [beliefs]. */
    fun flow(): StateFlow<StepCountBeliefEvent> = beliefs

    /**
     * Factory for creating StepCountMonitor
     */
    interface Factory {
        fun create(
            scope: CoroutineScope,
            events: Flow<Event2>,
            config: Config,
        ): StepCountMonitor
    }
}
