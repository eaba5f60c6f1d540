package entity

import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity

/**
 * transition is always set, while initialTrigger may be null. radius is a Float, and location
 * gives the centre.
 */
data class GeofenceEntity(
    val type: GeofenceTypeEntity,

    val plantTime: DdTimeEntity,
    val transition: GeofenceTransitionEntity,
    val initialTrigger: GeofenceTransitionEntity?,

    val location: EventLocationEntity,
    val radius: Float,
)
