/*
 * Turns the internal event stream into the current car connection state: only OS car-connection
 * events pass through, each integer code becomes a CarConnectionType, and the result is held in a
 * StateFlow running in the given scope. Until the first such event arrives, readers see an Unknown
 * connection at time zero.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection

import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class CarConnectionMonitorImpl(
    events: Flow<InternalEvent>,
    scope: CoroutineScope,
) : CarConnectionMonitor {

    /**
     * Eagerly starts collecting as soon as the monitor is constructed, so the latest connection is
     * tracked even while nobody reads state; collection lasts until scope is cancelled.
     */
    override val state: StateFlow<CarConnectionEvent> = events
        .filterIsInstance<CarConnectionOsEvent>()
        .map {
            // The OS event's time is carried over unchanged.
            CarConnectionEvent(
                time = it.time,
                // OS connection codes: 0 = disconnected, 1 = native, 2 = projection
                connectionType = when (it.connectionType) {
                    // Example: code 2 becomes Projection, while an unlisted code such as 3 or -1
                    // falls to Unknown instead of failing.
                    0 -> CarConnectionType.Disconnected
                    1 -> CarConnectionType.Native
                    2 -> CarConnectionType.Projection
                    else -> CarConnectionType.Unknown
                },
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = CarConnectionEvent(
                time = DdTime.ZERO,
                connectionType = CarConnectionType.Unknown,
            ),
        )
}
