/*
 * Contract for reading, inserting and deleting stored geofences, with lookup and deletion keyed by
 * GeofenceType and reads exposed as Flows.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.repository

import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import kotlinx.coroutines.flow.Flow

interface GeofenceRepository {
    fun getAll(): Flow<List<Geofence>>

    suspend fun deleteByType(type: GeofenceType)
    suspend fun Geofence.insert()

    fun get(type: GeofenceType): Flow<Geofence?>
}
