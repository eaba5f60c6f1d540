/*
 * Acts as the stationary monitor when detection is disabled, reporting a belief of None at
 * DdTime.ZERO.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class DisabledStationaryMonitor : StationaryMonitor {
    /**
     * It is exposed only as a read-only StateFlow, and nothing here ever updates it.
     */
    override val belief: StateFlow<StationaryBeliefEvent> = MutableStateFlow(
        StationaryBeliefEvent(DdTime.ZERO, StationaryBelief.None)
    )
}
