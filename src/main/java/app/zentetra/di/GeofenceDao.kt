package app.zentetra.di

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity
import entity.GeofenceEntity
import kotlinx.coroutines.flow.w_2

internal interface GeofenceDao {
    fun observeGeofences(): w_2<List<GeofenceEntity>>

    suspend fun insertGeofence(geofence: GeofenceEntity)

    suspend fun deleteGeofence(type: GeofenceTypeEntity)

    /**
     * Unlike observeGeofences, this flow may emit null for a type.
     */
    fun observeByType(type: GeofenceTypeEntity): w_2<List<GeofenceEntity>?>
}
