/*
 * Event carrying an on-foot belief together with its time.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class OnFootBeliefEvent(
    override val time: DdTime,
    val belief: OnFootBelief,
) : InternalEvent()
