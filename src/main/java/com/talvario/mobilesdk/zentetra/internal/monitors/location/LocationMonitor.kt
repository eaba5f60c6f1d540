/*
 * Declares a monitor exposing the latest accepted location as state, and a factory that builds it
 * from internal events inside a coroutine scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.location

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LocationMonitor {
    val locations: StateFlow<LocationEvent?>

    interface Factory {
        fun create(events: Flow<InternalEvent>, scope: CoroutineScope): LocationMonitorImpl
    }
}
