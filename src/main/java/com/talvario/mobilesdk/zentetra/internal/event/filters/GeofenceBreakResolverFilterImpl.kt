/*
 * Passes events through unchanged, except geofence break events with no resolved geofence, which
 * are re-emitted as copies carrying the geofence whose id matches, looked up from the store's
 * current list.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Attaches the matching geofence to geofence break events that do not carry one yet.
 */
internal class GeofenceBreakResolverFilterImpl(private val geofenceManager: GeofenceStore): EventFilterMarker {

    private suspend fun resolveGeofence(ev: GeofenceBreakEvent): Geofence? {
        // Reads only the first list the store emits; returns null when no geofence id matches.
        return geofenceManager.observeGeofenceList().first().find { it.id == ev.geofenceId }
    }

    override fun filter(upstream: Flow<Event2>): Flow<Event2> = flow {
        upstream.collect { ev ->
            if (ev is GeofenceBreakEvent && ev.resolvedGeofence == null) {
                // A null result is still emitted, so the new event stays unresolved.
                val geofence = resolveGeofence(ev)
                val newEvent = GeofenceBreakEvent(ev.time, ev.geofenceTransition, ev.geofenceId, geofence, ev.triggeringLocation, ev.reason)
                emit(newEvent)
            } else {
                emit(ev)
            }
        }
    }
}
