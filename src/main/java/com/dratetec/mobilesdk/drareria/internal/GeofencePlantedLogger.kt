/*
 * Acts as a callback that ignores its Void argument and logs a warning tagged with the geofence
 * request's class name and no extras.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import geofence.GeofenceRequest

internal class GeofencePlantedLogger(private val geofence: GeofenceRequest) :
    (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        CompositeLogger.logWarning(
            tag = geofence.javaClass.getSimpleName(),
            message = "Geofence planted",
            extra = mapOf()
        )
    }
}
