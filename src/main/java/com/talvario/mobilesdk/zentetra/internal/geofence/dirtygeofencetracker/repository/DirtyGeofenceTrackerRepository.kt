/*
 * Contract for observing and updating a persisted boolean dirty flag for geofences.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository

import kotlinx.coroutines.flow.Flow

interface DirtyGeofenceTrackerRepository {
    fun observeDirty(): Flow<Boolean>

    suspend fun setDirty(value: Boolean)
}
