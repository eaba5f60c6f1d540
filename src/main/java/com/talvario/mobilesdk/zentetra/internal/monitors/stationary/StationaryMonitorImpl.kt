/*
 * Wires up stationary detection. Location events are taken from the shared stream and filtered for
 * accuracy and usability. tailDefault, with maxAge set to monitorWindow, turns them into lists,
 * and StationaryBeliefFlow judges each list. The result is held in a StateFlow that starts eagerly
 * in scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.tailDefault
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class StationaryMonitorImpl(
    scope: CoroutineScope,
    events: SharedFlow<Event2>,
    val locationThresholds: LocationThresholds,
    val config: StationaryMonitor.Config,
) : StationaryMonitor {
    /**
     * The filter and belief stages read locationThresholds and config through this, which works
     * because constructor properties are assigned before this initializer runs. Until the first
     * list is judged, the state holds None at DdTime.ZERO.
     */
    private val beliefState: StateFlow<StationaryBeliefEvent> = StationaryFilterFlow(
        StationaryFilterIsInstanceFlow(events),
        this
    ).tailDefault(
        maxAge = config.monitorWindow
    ).let { flow ->
        StationaryBeliefFlow(flow, this)
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        StationaryBeliefEvent(DdTime.ZERO, StationaryBelief.None)
    )

    override val belief: StateFlow<StationaryBeliefEvent> get() = beliefState
}
