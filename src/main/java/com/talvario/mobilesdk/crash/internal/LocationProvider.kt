/*
 * Gives the last known position as a LatLng, or null when there is none.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng

internal interface LocationProvider {
    suspend fun getLastLocation(): LatLng?
}
