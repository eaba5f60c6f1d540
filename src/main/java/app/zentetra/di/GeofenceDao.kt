/*
 * Declares access to stored geofences: Flows that observe all geofences or the one of a given
 * type, plus suspend insert and delete by type.
 */
package app.zentetra.di

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity
import entity.GeofenceEntity
import kotlinx.coroutines.flow.Flow

interface GeofenceDao {
    fun observeGeofences(): Flow<List<GeofenceEntity>>

    suspend fun insertGeofence(geofence: GeofenceEntity)

    suspend fun deleteGeofence(type: GeofenceTypeEntity)

    fun observeByType(type: GeofenceTypeEntity): Flow<GeofenceEntity?>
}
