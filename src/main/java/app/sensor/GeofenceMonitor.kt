package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow

/**
 * The geofencing client as the engine reads it: the events of one geofencing request. Written
 * from its implementers (`GeofenceEventSource`, `GeofenceRequestRecorder`) and its reader
 * (`GeofenceFlowSource`).
 */
interface GeofenceMonitor {
    fun observeGeofences(requests: GeofencingRequest): Flow<SessionState>
}
