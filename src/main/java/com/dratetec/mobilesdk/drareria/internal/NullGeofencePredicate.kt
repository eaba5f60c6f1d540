package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceHolder

/**
 * Predicate that matches missing geofence entries.
 */
internal object NullGeofencePredicate : (GeofenceHolder?) -> Boolean {

    /**
     * @param geofenceHolder the geofence entry being evaluated
     * @return `true` if the entry is `null`
     */
    override fun invoke(geofenceHolder: GeofenceHolder?): Boolean = geofenceHolder == null
}
