/*
 * Emits one start marker into a location collector. The marker is tagged with the
 * LocationFlowSource class and the source's current wall-clock and elapsed times.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.LocationFlowSource

class LocationFlowStartEmitter(
    private val locationCollector: LocationFlowSource
) {
    /**
     * Both times are read at the moment this is called, so call it exactly when collection begins.
     */
    suspend fun emitStart(flowCollector: FlowCollector<LocationCollectorStartData>) =
        flowCollector.emit(
            LocationCollectorStartData(
                LocationFlowSource::class,
                locationCollector.timeProvider.getWallClockMillis(),
                locationCollector.timeProvider.getElapsedMillis(),
            )
        )
}
