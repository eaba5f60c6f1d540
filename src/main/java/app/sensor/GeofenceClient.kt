/*
 * Turns a GeofencingRequest into a Flow of SessionState updates.
 */
package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow

public interface GeofenceClient {
    public fun observeGeofences(request: GeofencingRequest): Flow<SessionState>
}
