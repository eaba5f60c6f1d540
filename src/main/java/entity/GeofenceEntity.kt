/*
 * Describes one geofence: its type, a radius around a location, the transition and an optional
 * initial trigger, and when it was planted.
 */
package entity

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity

data class GeofenceEntity(
    @JvmField val type: GeofenceTypeEntity,

    @JvmField val plantTime: DdTimeEntity,
    @JvmField val transition: GeofenceTransitionEntity,
    @JvmField val initialTrigger: GeofenceTransitionEntity?,

    @JvmField val location: EventLocationEntity,
    @JvmField val radius: Float,
)
