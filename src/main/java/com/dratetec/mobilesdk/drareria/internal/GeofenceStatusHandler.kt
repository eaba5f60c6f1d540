package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceConfiguration
import app.sensor.GeofenceManager
import app.sensor.SensorSample
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Handles one geofence status of the planter (written from its caller): while a replant is pending,
 * waits for the next slow location the replant emitter passes on and plants the geofences around it
 * with the default configuration (assumed: no input gives another).
 */
internal class GeofenceStatusHandler(private val planter: GeofenceManager, private val status: Any?) {
    suspend fun invoke() {
        if (status == WalkingState.Planting) {
            // ReplantEmitter (Java) emits the samples into the Unit-typed flow.
            @Suppress("UNCHECKED_CAST")
            val sample = (planter.replantEvents as Flow<Any?>).first() as SensorSample
            GeofenceManager.plantGeofence(planter, sample, GeofenceConfiguration())
        }
    }
}
