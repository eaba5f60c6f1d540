/*
 * Wraps a CoarseSpeed reading with its time so it can travel through Event2 flows.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class CoarseSpeedEvent(
    override val time: DdTime,
    val coarseSpeed: CoarseSpeed
) : Event2()
