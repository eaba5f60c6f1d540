/*
 * Watches the shared event stream for geofence error events and reports each one whose code is not
 * 1000 to the dirty geofence tracker. Code 1000 is left to GeofenceEventCollector, which replants
 * instead. run suspends for as long as the event flow keeps emitting.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance

internal class GeofenceErrorHandlerImpl(
    private val eventSource: EventSource2,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker
) : GeofenceSuspendTask {

    private val logger = LoggerFactory.createLogger("DD.GeofenceErrorHandler")

    override suspend fun run() {
        // collect is terminal, so run returns only when the flow completes or the coroutine is
        // cancelled.
        eventSource.events
            .filterIsInstance<GeofenceErrorEvent>()
            .collect { event ->
                // 1000 is GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE; any other error marks the geofences dirty
                if (event.errorCode != 1000) {
                    // The tracker gets no error code, only the fact that an error occurred.
                    dirtyGeofenceTracker.reportGeofenceError()
                }
            }
    }
}
