/*
 * Identifies a planted geofence by type and plant time, which are both encoded into its request
 * id.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class GeofenceId(
    val type: GeofenceType,
    val plantTime: DdTime,
)
