/*
 * Stamps a DriveStartActivityBelief with its time so it can move through Event2 streams like other
 * events.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityBelief
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class DriveStartActivityBeliefEvent(
    override val time: DdTime,
    val belief: DriveStartActivityBelief
) : Event2()
