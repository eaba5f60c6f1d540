/*
 * Defines the two geofence break reasons, System and Manual.
 */
package com.talvario.mobilesdk.zentetra.internal.event

enum class GeofenceBreakReason {
    System, Manual
}
