/*
 * Wraps the wrapper's last known fix in a LocationEvent stamped with the current clock time, not
 * the fix's own time, and returns null when no fix exists.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import clock.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.currentDdTime

class LastLocationImpl(
        private val timeProvider: TimeProvider2,
        private val locationManagerWrapper: LocationManagerWrapper
	) : LastLocationSource
{
    override suspend fun getLastLocation(): LocationEvent? {
        val loc = locationManagerWrapper.getLastLocation() ?: return null
        return LocationEvent(currentDdTime(timeProvider), loc)
    }
}
