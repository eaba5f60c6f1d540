/*
 * Sums a sample's speed and the event location's accuracy, returning null if either is missing;
 * for example, speed 2 and accuracy 10 give 12.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation

internal fun LocationSample.combinedAccuracy(eventLocation: EventLocation): Float? {
    val gpsSpeed = speedOrNull() ?: return null
    val gpsAccuracyM = eventLocation.accuracy ?: return null
    return gpsSpeed + gpsAccuracyM
}
