/*
 * Gives a fused location client only when Google Play services report result code 0 (success) for
 * this context.
 */
package app.sensor

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class LocationClientProvider(
    private val context: Context
) : FusedLocationClientSource {
    override fun getLocationClient(): FusedLocationProviderClient? {
        return if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        ) {
            LocationServices.getFusedLocationProviderClient(context)
        } else {
            // Any other availability result gives null, so callers must handle devices without
            // usable Play services.
            null
        }
    }
}
