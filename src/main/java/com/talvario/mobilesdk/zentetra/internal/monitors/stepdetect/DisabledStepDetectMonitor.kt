/*
 * Provides a step monitor that reads no events, so its belief stays None at time DdTime.ZERO for
 * its whole life.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

import com.talvario.mobilesdk.zentetra.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DisabledStepDetectMonitor : StepDetectMonitor {
    /**
     * Nothing here ever writes to this flow, so collectors only ever see this initial value.
     */
    override val beliefs: StateFlow<StepDetectBeliefEvent> = MutableStateFlow(
        StepDetectBeliefEvent(
            time = DdTime.ZERO,
            belief = StepDetectBelief.None,
        )
    )
}
