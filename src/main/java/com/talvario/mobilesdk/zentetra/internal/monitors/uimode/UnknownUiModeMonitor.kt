package com.talvario.mobilesdk.zentetra.internal.monitors.uimode

import com.talvario.mobilesdk.zentetra.internal.event.UiModeEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import app.zentetra.wiring.toSharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Stand-in when the UI-mode monitor is disabled; always reports `Unknown`. */
internal class UnknownUiModeMonitor : UiModeMonitor {
    /**
     * Uses the same Unknown-at-ZERO value as the enabled monitor's initial state, so consumers see
     * no difference before any event.
     */
    override val state: StateFlow<UiModeEvent> =
        UiModeEvent(DdTime.ZERO, UiMode.Unknown).toSharedFlow()
}
