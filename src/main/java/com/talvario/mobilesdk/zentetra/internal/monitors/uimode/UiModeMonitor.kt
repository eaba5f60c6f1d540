/*
 * Contract for a monitor that exposes the current UI mode as a StateFlow, built by a Factory from
 * a coroutine scope, an internal event stream and a Config.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.uimode

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.UiModeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface UiModeMonitor {

    data class Config(val enabled: Boolean) {
        companion object {
            /**
             * Shared preset for the common case where monitoring is on.
             */
            val ENABLED = Config(true)
        }
    }

    fun interface Factory {
        fun create(scope: CoroutineScope, events: Flow<InternalEvent>, config: Config): UiModeMonitor
    }

    val state: StateFlow<UiModeEvent>
}
