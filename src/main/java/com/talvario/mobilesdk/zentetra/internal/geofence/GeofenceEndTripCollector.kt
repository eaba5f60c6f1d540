/*
 * Turns each trip-end location into a parked geofence with an Enter transition, centred on that
 * location and sized by the updater's parked fence radius, and passes it to the updater's geofence
 * manager for saving.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Saves a parked geofence at the location where a trip ended.
 */
internal class GeofenceEndTripCollector(
    private val updater: GeofenceUpdaterImpl
) : FlowCollector<EventLocation> {

    override suspend fun emit(value: EventLocation) {
        updater.logger.warn("onEndTrip", mapOf("location" to value.toString()))
        // The id pairs the Parked type with the location's time, so two trip ends with equal times
        // produce the same id.
        val geofence = Geofence(
            id = GeofenceId(GeofenceType.Parked, value.time),
            transition = GeofenceTransition.Enter,
            initialTrigger = null,
            location = value,
            radius = updater.settings.parkedFenceRadius
        )
        updater.geofenceManager.handleGeofence(geofence)
    }
}
