/*
 * Turns OS UI-mode events into the current UI mode. Each UiModeOsEvent becomes a UiModeEvent that
 * keeps its time. The mode is Car when the type equals UI_MODE_TYPE_CAR, and Other for any other
 * type.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.uimode

import android.content.res.Configuration
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.UiModeEvent
import com.talvario.mobilesdk.zentetra.internal.event.UiModeOsEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class UiModeMonitorImpl(
    events: Flow<InternalEvent>,
    scope: CoroutineScope
) : UiModeMonitor {
    /**
     * With Eagerly, the upstream is collected in scope from construction until that scope is
     * cancelled, without waiting for a collector of state. Until the first OS event, the value is
     * Unknown at DdTime.ZERO. For example, an event with UI_MODE_TYPE_NORMAL yields Other.
     */
    override val state = events
        .filterIsInstance<UiModeOsEvent>()
        .map { event ->
            UiModeEvent(
                time = event.time,
                uiMode = if (event.uiModeType == Configuration.UI_MODE_TYPE_CAR) UiMode.Car else UiMode.Other
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = UiModeEvent(
                time = DdTime.ZERO,
                uiMode = UiMode.Unknown
            )
        )
}
