/*
 * Registers a geofence with the platform, or removes the registration for one geofence type; both
 * calls suspend.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType

interface GeofencePlanter {
    suspend fun plant(geofence: Geofence)
    suspend fun remove(type: GeofenceType)
}
