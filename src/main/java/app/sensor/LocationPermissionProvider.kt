/*
 * Maps the strongest granted location permission to a LocationPermissionLevel. Fine location gives
 * PRECISE, coarse location gives APPROXIMATE, and neither gives DENIED.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.LocationPermissionLevel

class LocationPermissionProvider(
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker
) : LocationPermissionLevelProvider {
    override fun getConfig(): LocationPermissionLevel {
        return when {
            // Fine is checked first, so an app holding both permissions reports PRECISE.
            permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION") -> LocationPermissionLevel.PRECISE
            permissionChecker.matches("android.permission.ACCESS_COARSE_LOCATION") -> LocationPermissionLevel.APPROXIMATE
            else -> LocationPermissionLevel.DENIED
        }
    }
}
