/*
 * Extension helpers that turn a GeofenceBreakEvent into other forms: a state-change reason, a
 * distance from the resolved geofence's location to the triggering sample, and a one-line text.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toGeoPoint
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason

internal fun GeofenceBreakReason.toStateChangeReason(): StateChangeReason = when (this) {
    GeofenceBreakReason.System -> StateChangeReason.GeofenceBreak
    GeofenceBreakReason.Manual -> StateChangeReason.ManualGeofenceBreak
}

/**
 * Null when resolvedGeofence, its location or its latLng is null, and then no distance is
 * computed.
 */
internal fun GeofenceBreakEvent.getSpeed(): Float? =
    resolvedGeofence?.location?.latLng?.distanceTo(triggeringLocation.toGeoPoint())

internal fun GeofenceBreakEvent.formatBreak(): String {
    val transition = when (geofenceTransition) {
        GeofenceTransition.Enter -> "Enter"
        GeofenceTransition.Exit -> "Exit"
    }
    val reasonText = when (reason) {
        GeofenceBreakReason.System -> "System"
        GeofenceBreakReason.Manual -> "Manual"
    }
    // For example, an Exit break with System reason gives "GeofenceBreak(Exit, " then the id's
    // type, then ", System)".
    return "GeofenceBreak($transition, ${geofenceId.type}, $reasonText)"
}
