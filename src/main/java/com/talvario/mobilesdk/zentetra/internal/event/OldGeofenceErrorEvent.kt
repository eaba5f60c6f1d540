/*
 * Geofence error event holding the fence id, the triggering location and the geofence current
 * then; unlike GeofenceErrorEvent it has no error code.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation

data class OldGeofenceErrorEvent(
    override val time: DdTime,
    val id: GeofenceId,
    val triggeringLocation: EventLocation,
    val currentGeofence: Geofence,
) : InternalEvent()
