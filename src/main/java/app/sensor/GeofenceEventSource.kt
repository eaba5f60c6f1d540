/*
 * Gives every geofence observer one shared flow of session states, whatever request is passed in.
 */
package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Provides a centralized source for geofence events.
 */
internal class GeofenceEventSource(
    val converter: GeofenceEventRecordMapper
) : GeofenceMonitor {

    /**
     * With no replay, a collector that subscribes late misses earlier states, and an emitter
     * suspends once one buffered value is waiting on a slow collector.
     */
    val geofenceEvents = MutableSharedFlow<SessionState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun observeGeofences(requests: GeofencingRequest): Flow<SessionState> =
        geofenceEvents
}
