package com.talvario.mobilesdk.zentetra.internal.geofence

import kotlinx.coroutines.flow.Flow

/**
 * getGeofences emits fences one at a time, while observeGeofenceList emits whole lists.
 */
internal interface GeofenceStore {

    /**
     * Save the given geofence.
     */
    suspend fun handleGeofence(geofence: Geofence)

    /**
     * Set up the geofence of the given type
     */
    suspend fun plantGeofence(geofenceType: GeofenceType)

    /**
     * Remove the geofence of the given type
     */
    suspend fun removeGeofence(geofenceType: GeofenceType)

    /**
     * Observe the list of stored geofences
     */
    fun observeGeofenceList(): Flow<List<Geofence>>

    /**
     * Flow of stored geofences
     */
    fun getGeofences(): Flow<Geofence?>
}
