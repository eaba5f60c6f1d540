/*
 * Maps geofence transitions one to one in both directions between the domain GeofenceTransition
 * and the stored GeofenceTransitionEntity, Enter with ENTER and Exit with EXIT.
 */
package app.geofence.mapper

import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity

internal object GeofenceTransitionMapper {
    /**
     * Both whens are exhaustive expressions, so a new value on either side must be added here
     * before the code compiles.
     */
    fun toEntity(transition: GeofenceTransition): GeofenceTransitionEntity = when (transition) {
        GeofenceTransition.Enter -> GeofenceTransitionEntity.ENTER
        GeofenceTransition.Exit -> GeofenceTransitionEntity.EXIT
    }

    fun toTransition(entity: GeofenceTransitionEntity): GeofenceTransition = when (entity) {
        GeofenceTransitionEntity.ENTER -> GeofenceTransition.Enter
        GeofenceTransitionEntity.EXIT -> GeofenceTransition.Exit
    }
}
