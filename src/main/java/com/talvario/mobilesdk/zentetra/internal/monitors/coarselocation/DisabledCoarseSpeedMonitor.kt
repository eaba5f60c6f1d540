/*
 * Monitor used when Config.enabled is false: its flow is built from one CoarseSpeed.None event at
 * DdTime.ZERO and reads no events.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation

import app.zentetra.wiring.toSharedFlow
import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal class DisabledCoarseSpeedMonitor : CoarseSpeedMonitor {
    override val speedFlow = CoarseSpeedEvent(DdTime.ZERO, CoarseSpeed.None).toSharedFlow()
}
