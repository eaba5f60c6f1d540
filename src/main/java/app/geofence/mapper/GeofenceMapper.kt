/*
 * Builds a Geofence from a stored GeofenceEntity by handing each nested part to the matching
 * mapper: type and plantTime form the GeofenceId, transitions go through GeofenceTransitionMapper
 * and location through GeofenceLocationMapper.
 */
package app.geofence.mapper

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity
import entity.GeofenceEntity

internal object GeofenceMapper {
    fun toGeofence(entity: GeofenceEntity): Geofence = Geofence(
        id = GeofenceId(
            type = when (entity.type) {
                GeofenceTypeEntity.PARKED -> GeofenceType.Parked
                GeofenceTypeEntity.USER -> GeofenceType.User
            },
            plantTime = DdTimeMapper.toDdTime(entity.plantTime),
        ),
        transition = GeofenceTransitionMapper.toTransition(entity.transition),
        initialTrigger = entity.initialTrigger?.let { GeofenceTransitionMapper.toTransition(it) },
        location = GeofenceLocationMapper.toDomain(entity.location),
        radius = entity.radius,
    )
}
