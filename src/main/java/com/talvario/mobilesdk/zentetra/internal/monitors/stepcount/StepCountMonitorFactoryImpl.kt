/*
 * Chooses the implementation from the config: enabled configs get the event-driven monitor, and
 * disabled ones get a monitor that stays at None.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class StepCountMonitorFactoryImpl : StepCountMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event2>,
        config: StepCountMonitor.Config,
    ): StepCountMonitor {
        return if (config.enabled) {
            // Only enabled configs are checked; a threshold below one would make even an unchanged
            // counter read as Stepping, so check throws IllegalStateException instead.
            check(config.numSteps >= 1) { "minSteps < 1" }
            StepCountMonitorImpl(scope, events, config)
        } else {
            DisabledStepCountMonitor()
        }
    }
}
