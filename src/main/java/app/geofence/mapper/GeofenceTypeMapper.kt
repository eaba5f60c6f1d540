/*
 * Maps the domain GeofenceType to its stored GeofenceTypeEntity, Parked to PARKED and User to
 * USER; GeofenceMapper does the reverse mapping inline.
 */
package app.geofence.mapper

import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity

internal object GeofenceTypeMapper {
    fun toEntity(type: GeofenceType): GeofenceTypeEntity = when (type) {
        GeofenceType.Parked -> GeofenceTypeEntity.PARKED
        GeofenceType.User -> GeofenceTypeEntity.USER
    }
}
