package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import flows.toSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Speed is never High here, so isHighSpeedRecent always returns false for this monitor.
 */
internal class NoSpeedMonitor : SpeedMonitor {
    override val speeds: SharedFlow<SpeedEvent> =
        SpeedEvent(DdTime.ZERO, Speed.None).toSharedFlow()
}
