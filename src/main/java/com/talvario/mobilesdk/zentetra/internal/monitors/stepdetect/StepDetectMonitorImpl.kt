/*
 * Derives the step belief from internal events. Step events are picked out and grouped by
 * tailDefault with config.maxAge. Each group's size is compared with config.numSteps, and the
 * result is held as a StateFlow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

import com.talvario.mobilesdk.zentetra.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepDetectEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.tailDefault
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

internal class StepDetectMonitorImpl(
    scope: CoroutineScope,
    events: Flow<InternalEvent>,
    private val config: StepDetectMonitor.Config,
) : StepDetectMonitor {

    /**
     * Eagerly starts collecting in scope as soon as the monitor is built, so the belief updates
     * without subscribers. It reads None at DdTime.ZERO until the first non-empty group.
     */
    override val beliefs: StateFlow<StepDetectBeliefEvent> = events
        .filterIsInstance<StepDetectEvent>()
        .tailDefault(maxAge = config.maxAge)
        .mapNotNull {
            // An empty group emits nothing, so the previous belief stays.
            if (it.isEmpty()) null
            else {
                // With numSteps 60, a group of 59 events gives None and 60 gives Stepping. The
                // belief takes the time of the group's last event.
                val belief = if (it.size >= config.numSteps) StepDetectBelief.Stepping else StepDetectBelief.None
                StepDetectBeliefEvent(time = it.last().time, belief = belief)
            }
        }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            StepDetectBeliefEvent(time = DdTime.ZERO, belief = StepDetectBelief.None),
        )
}
