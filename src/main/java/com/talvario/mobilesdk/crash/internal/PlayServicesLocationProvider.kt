/*
 * Implements LocationClientProvider on top of an Android Context. The getter repeats the
 * availability check on every read, so the result can differ between reads if the services state
 * changes.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context

internal class PlayServicesLocationProvider(
    private val context: Context,
) : LocationClientProvider {
    // Only returns a client when Google Play services is available on the device.
    override val locationClient: com.google.android.gms.location.FusedLocationProviderClient?
        get() =
            if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context)
            } else {
                // Any other availability status yields null, so callers must handle having no
                // client.
                null
            }
}
