/*
 * Chooses the monitor from the config: a live monitor over the event stream when enabled,
 * otherwise a monitor whose state stays fixed at Unknown.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.uimode

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class UiModeMonitorFactoryImpl : UiModeMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<InternalEvent>,
        config: UiModeMonitor.Config
    ): UiModeMonitor =
        if (config.enabled) UiModeMonitorImpl(events, scope)
        else UnknownUiModeMonitor()
}
