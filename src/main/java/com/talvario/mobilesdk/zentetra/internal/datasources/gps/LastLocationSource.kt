/*
 * Contract for a suspending one-shot lookup of the latest location, or null when none.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent

interface LastLocationSource {
    suspend fun getLastLocation(): LocationEvent?
}
