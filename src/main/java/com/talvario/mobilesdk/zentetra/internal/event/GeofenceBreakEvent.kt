/*
 * Immutable record of one geofence crossing: its time, the transition, the fence id, the geofence
 * it resolved to (null when none), the location sample that triggered it, and whether the break
 * was system or manual.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class GeofenceBreakEvent(
    override val time: DdTime,
    val geofenceTransition: GeofenceTransition,
    val geofenceId: GeofenceId,
    val resolvedGeofence: Geofence?,
    val triggeringLocation: LocationSample,
    val reason: GeofenceBreakReason
) : InternalEvent()
