/*
 * Picks the monitor for a Config: a disabled config gets the fixed-belief monitor, and an enabled
 * one gets the event-driven monitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class StepDetectMonitorFactoryImpl : StepDetectMonitor.StepDetectMonitorFactory {

    override fun create(
        scope: CoroutineScope,
        events: Flow<InternalEvent>,
        config: StepDetectMonitor.Config,
    ): StepDetectMonitor {

        return if (!config.enabled) DisabledStepDetectMonitor()
        else {
            // Throws IllegalStateException for numSteps 0 or below. The check runs only when
            // enabled, so a disabled config with numSteps 0 is accepted.
            check(config.numSteps >= 1) { "minSteps < 1" }

            StepDetectMonitorImpl(scope = scope, events = events, config)
        }
    }
}
