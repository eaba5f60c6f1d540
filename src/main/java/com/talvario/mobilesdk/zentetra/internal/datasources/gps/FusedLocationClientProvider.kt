/*
 * Supplies the fused location client only when Google Play services report SUCCESS for the
 * library's own version code. Any other availability result yields null, so callers must handle
 * the missing client.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/**
 * Provides a [FusedLocationProviderClient] when Google Play Services is available, otherwise null.
 */
class FusedLocationClientProvider(val context: Context): LocationProviderSource {
    /**
     * This is a getter, not a stored value, so the availability check and client lookup run again
     * on every read.
     */
    override val provider: FusedLocationProviderClient?
        get() = if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
            LocationServices.getFusedLocationProviderClient(context)
        }
        else
            null
}
