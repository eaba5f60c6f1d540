package com.talvario.cmtfoundation.internal.deviceState

import android.content.Context
import android.location.LocationManager

/**
 * Carries the Context and the LocationManager that the location check reads its strings and
 * providers from (as [PowerStateChecker] does for the power check).
 */
internal class LocationStateChecker(val context: Context) {
    val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
