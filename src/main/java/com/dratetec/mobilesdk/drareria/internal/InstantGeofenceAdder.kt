/*
 * Given the last known location, registers one circular geofence around it through the manager's
 * geofencing client and pending intent; with no location it only logs. Registration failures are
 * logged, and success produces nothing here.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import app.sensor.CompositeLogger
import app.sensor.GeofenceManager2

internal class InstantGeofenceAdder(
    private val geofenceManager: GeofenceManager2
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            val shape = Geofence.Builder()
            // A fixed request id means a later add under the same id replaces this geofence rather
            // than adding a second one.
            shape.setRequestId("INSTANT_GEOFENCE")
            // The system drops the geofence once TIMEOUT_MILLIS has passed.
            shape.setExpirationDuration(GeofenceManager2.TIMEOUT_MILLIS)
            // The radius is 10000 meters around the reported coordinates.
            shape.setCircularRegion(location.latitude, location.longitude, 10000.0f)
            shape.setTransitionTypes(1)
            // Zero asks for transition alerts with no added delay.
            shape.setNotificationResponsiveness(0)
            val geofence: Geofence = shape.build()
            val geofences = ArrayList<Geofence>()
            geofences.add(geofence)
            // The list always holds exactly one geofence here, so the builder's check that the
            // request holds one passes.
            val request = GeofencingRequest.Builder().setInitialTrigger(1).addGeofences(geofences).build()
            val pendingIntent = geofenceManager.pendingIntent
            geofenceManager.geofenceClient.addGeofences(request, pendingIntent).addOnFailureListener { e ->
                CompositeLogger.logError(geofenceManager.javaClass.simpleName, "Failed to add instant geofence", emptyMap(), e)
            }
        } else {
            CompositeLogger.logInfo(
                tag = geofenceManager.javaClass.simpleName,
                message = "No last location",
                extra = emptyMap(),
                null
            )
        }
    }
}
