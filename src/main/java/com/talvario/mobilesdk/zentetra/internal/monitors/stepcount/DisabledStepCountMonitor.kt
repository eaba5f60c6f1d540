/*
 * Used when step counting is disabled: it reads no events, and its belief flow starts at time zero
 * with belief None, the same initial value as the enabled monitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount

import com.talvario.mobilesdk.zentetra.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import app.zentetra.wiring.toSharedFlow as newDataFlow
import kotlinx.coroutines.flow.StateFlow

internal class DisabledStepCountMonitor : StepCountMonitor {
    override val beliefs: StateFlow<StepCountBeliefEvent> = newDataFlow(
        StepCountBeliefEvent(DdTime.ZERO, StepCountBelief.None),
    )
}
