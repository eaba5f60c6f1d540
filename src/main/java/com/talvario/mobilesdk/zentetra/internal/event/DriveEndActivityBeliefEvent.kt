/*
 * Stamps a DriveEndActivityBelief with its time so it can move through Event2 streams like other
 * events.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityBelief
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class DriveEndActivityBeliefEvent(
    override val time: DdTime,
    val belief: DriveEndActivityBelief
) : Event2()
