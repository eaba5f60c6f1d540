/*
 * Suspends start() until fine or coarse location permission is granted, checking again on each
 * ticker emission. It returns at once when buildMaster.isUploaded() is false or either permission
 * is already held. If the ticker completes first, start() also returns without a grant.
 */
package app.sensor

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

internal class LocationPermissionGate(
    private val permissionChecker: StringMatcher,
    private val buildMaster: BuildMaster,
    private val pollingTicker: kotlinx.coroutines.flow.Flow<*>,
) : Startable {
    companion object {
        private val LOCATION_PERMISSIONS =
            listOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
            )
    }

    override suspend fun start() {
        if (!buildMaster.isUploaded()) {
            return
        }

        // Skip if there are any of [LOCATION_PERMISSIONS] granted.
        if (LOCATION_PERMISSIONS.any { permissionChecker.matches(it) }) {
            return
        }

        // Wait on the ticker until any of [LOCATION_PERMISSIONS] granted.
        pollingTicker
            .takeWhile { LOCATION_PERMISSIONS.none { permission -> permissionChecker.matches(permission) } }
            .collect()
    }
}
