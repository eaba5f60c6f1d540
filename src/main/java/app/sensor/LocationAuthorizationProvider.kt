package app.sensor

import android.location.LocationManager
import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization

/**
 * Determines current location authorization status based on system settings and runtime permissions.
 */
class LocationAuthorizationProvider(
    private val permissionChecker: StringMatcher,
    private val locationManager: LocationManager,
    private val locationStateProvider: LocationSettings,
    private val buildMaster: SensorSettings2
) : ReadingsSource {

    /**
     * Returns the current location authorization state.
     *
     * @return LocationAuthorization indicating the granted permission level
     */
    override fun getReadings(): LocationAuthorization {
        // Check system location availability
        if (!locationStateProvider.locationManager.isLocationEnabled || !locationManager.isProviderEnabled("gps")) return LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM

        // Always-on authorization needs both background and fine location; background alone falls
        // through to the checks below.
        if (permissionChecker.matches("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            if (permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION")) return LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS
        }

        // Fine location alone gives when-in-use; without fine location the result is denied,
        // whatever else is granted.
        return if (permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION")) {
            LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE
        } else {
            LocationAuthorization.LOCATION_PERMISSION_DENIED
        }
    }
}
