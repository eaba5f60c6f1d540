package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow

/** The geofence events of a geofencing request (written from its implementers and callers). */
interface GeofenceMonitor {
    fun observeGeofences(requests: GeofencingRequest): Flow<SessionState>
}
