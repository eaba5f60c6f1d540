/*
 * Maps each internal event to a location that passes the accuracy check against the thresholds,
 * and exposes the latest result as state.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.location

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.toAggregate
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LocationMonitorImpl(
    scope: CoroutineScope,
    events: Flow<InternalEvent>,
    private val locationThresholds: LocationThresholds,
) : LocationMonitor {
    /**
     * Collection starts eagerly in the given scope, with null as the first value. An event that
     * yields no aggregate, or fails the check, sets the state back to null rather than keeping the
     * previous location.
     */
    override val locations: StateFlow<LocationEvent?> = events
        .map { processor ->
                processor.toAggregate()?.takeIf { it.payload.isHighAccuracy(locationThresholds) }
        }
        .stateIn(scope, SharingStarted.Eagerly, null)
}
