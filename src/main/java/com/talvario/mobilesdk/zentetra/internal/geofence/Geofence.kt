package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation

/**
 * Data class representing a geofence.
 */
data class Geofence(

    /** the identifier of this fence */
    val id: GeofenceId,

    /** geofence transition of this fence */
    val transition: GeofenceTransition,

    /** initial trigger of this fence, if any */
    val initialTrigger: GeofenceTransition?,

    /** center of this geofence */
    val location: EventLocation,

    /** radius of this fence */
    val radius: Float,
)
