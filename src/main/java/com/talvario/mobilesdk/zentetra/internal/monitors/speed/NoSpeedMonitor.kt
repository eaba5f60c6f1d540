/*
 * A speed monitor that never measures: speeds always holds one SpeedEvent at time zero with
 * Speed.None.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import app.zentetra.wiring.toSharedFlow
import kotlinx.coroutines.flow.StateFlow

internal class NoSpeedMonitor : SpeedMonitor {
    override val speeds: StateFlow<SpeedEvent> =
        SpeedEvent(DdTime.ZERO, Speed.None).toSharedFlow()
}
