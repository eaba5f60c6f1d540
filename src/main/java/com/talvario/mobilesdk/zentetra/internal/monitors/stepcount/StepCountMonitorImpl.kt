/*
 * Turns step count events into a running belief about whether the device is stepping. tailDefault
 * groups the events into lists bounded by maxAge. Each list with at least two samples compares the
 * counter rise between its oldest and newest sample against numSteps. The result is held in a
 * StateFlow that starts collecting at once in the given scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountEvent
import com.talvario.mobilesdk.zentetra.internal.event.tailDefault
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class StepCountMonitorImpl(
    scope: CoroutineScope,
    events: Flow<Event2>,
    private val config: StepCountMonitor.Config,
) : StepCountMonitor {
    override val beliefs: StateFlow<StepCountBeliefEvent>

    init {
        beliefs = events
            .filterIsInstance<StepCountEvent>()
            .tailDefault(maxAge = config.maxAge)
            .filter { it.size >= 2 }
            .map {
                // Compare the step counter of the oldest and newest sample within maxAge
                val belief = if (it.last().payload.stepCount - it.first().payload.stepCount >= config.numSteps) {
                    StepCountBelief.Stepping
                } else {
                    StepCountBelief.NotStepping
                }
                // The event carries the newest sample's time rather than the current clock.
                StepCountBeliefEvent(it.last().time, belief)
            }
            .stateIn(scope, SharingStarted.Eagerly, StepCountBeliefEvent(DdTime.ZERO, StepCountBelief.None))
    }
}
