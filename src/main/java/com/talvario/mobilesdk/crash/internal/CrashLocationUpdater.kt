/*
 * Persists a location fix against an existing crash.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng

internal interface CrashLocationUpdater {
  suspend fun saveLocation(crash: InternalCrash, location: LatLng)
}
