/*
 * Wraps a downstream collector and passes on only values that are GeofenceErrorEvent instances;
 * all others are dropped without error.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import kotlinx.coroutines.flow.FlowCollector

class GeofenceErrorEventCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is GeofenceErrorEvent) {
            downstream.emit(value)
        }
    }
}
