/*
 * Supplies an on-foot monitor whose beliefs come from the wiring helper's shared flow, starting at
 * belief None stamped with time zero.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot

import app.zentetra.wiring.toSharedFlow
import com.talvario.mobilesdk.zentetra.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.StateFlow

class DefaultOnFootMonitor() : OnFootMonitor {
    override val beliefs: StateFlow<OnFootBeliefEvent> = toSharedFlow<OnFootBeliefEvent>(
        initialValue = OnFootBeliefEvent(DdTime.ZERO, OnFootBelief.None),
    )
}
