package com.dratetec.mobilesdk.drareria.internal

import F6.h_2
import android.app.PendingIntent
import android.location.Location
import com.google.android.gms.internal.location.zzek
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.d_2
import app.sensor.CompositeLogger
import app.sensor.GeofenceManager2
import app.sensor.IntCallback

internal class InstantGeofenceAdder(
    private val geofenceManager: GeofenceManager2
) : (Location?) -> Unit {
    /**
     * A null location only logs at info level, and no geofence is registered.
     */
    override fun invoke(location: Location?) {
        if (location != null) {
            val shape = d_2.a_2()
            shape.a = "INSTANT_GEOFENCE"
            shape.c(GeofenceManager2.TIMEOUT_MILLIS)
            // Region centred on the given coordinates, radius 10000.0f.
            shape.b(location.latitude, location.longitude, 10000.0f)
            shape.b = 1
            shape.h = 0
            val geofence: zzek = shape.a()
            val geofences = ArrayList<zzek>()
            geofences.add(geofence)
            // The list always holds exactly one geofence here, so this check passes.
            h_2.a("No geofence has been added to this request.", !geofences.isEmpty())
            val request = GeofencingRequest(1, null, ArrayList(geofences))
            // The cast throws if the lazy value is not a PendingIntent.
            val pendingIntent = geofenceManager.geofencePendingIntent.value as PendingIntent
            // The add completes asynchronously, and its outcome goes to IntCallback.
            geofenceManager.geofencingClient.addGeofences(request, pendingIntent).o(IntCallback(0, geofenceManager))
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
