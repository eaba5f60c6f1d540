/*
 * Supplies location fixes as flows by wrapping either the fused location client or the platform
 * LocationManager in callbackFlow producers. getModeStatesFor prefers the fused client when the
 * provider returned one. It copies every fix into a shared flow, which getModeStates exposes to
 * other collectors. getTransitionsFor always uses the platform manager and does not feed the
 * shared flow. Both per-configuration flows invoke SettingsUploader with their collector before
 * collection starts.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import com.dratetec.mobilesdk.drareria.internal.SettingsUploader
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

class LocationUpdateSource(
    fusedLocationClientProvider: LocationClientProvider,
    private val locationManager: LocationManager,
    val handlerProvider: HandlerProvider,
    val permissionWatcher: PermissionOnlyPermissionWatcher
) : LocationManagerWrapper {

    /**
     * Read once at construction. When it is null, every getModeStatesFor call uses the
     * LocationManager instead.
     */
    private val fusedLocationClient: FusedLocationProviderClient? = fusedLocationClientProvider.getLocationClient()

    /**
     * Has no replay and no extra buffer. emit drops a fix when nothing collects getModeStates, and
     * otherwise suspends until every current subscriber has received it.
     */
    private val updatesFlow = MutableSharedFlow<LocationEntity>()

    /**
     * Returns the shared flow itself, so collectors see only the fixes emitted while some
     * getModeStatesFor flow is being collected.
     */
    override fun getModeStates(): Flow<LocationEntity> {
        return updatesFlow
    }

    override fun getTransitionsFor(locationConfiguration: BaseLocationConfiguration): Flow<LocationEntity> {
        return callbackFlow(
            LocationManagerUpdates(
                locationConfiguration = locationConfiguration,
                locationUpdateSource = this,
                locationManager = locationManager
            )
        ).onStart {
            // Runs each time the flow is collected, before the LocationManager producer starts,
            // with the downstream collector passed in.
            SettingsUploader(
                this@LocationUpdateSource
            ).invoke(this)
        }
    }

    override fun getModeStatesFor(coarseConfiguration: BaseLocationConfiguration): Flow<LocationEntity> {
        // Prefer the fused client when available, otherwise fall back to the platform location manager
        return (fusedLocationClient?.let { fusedClient ->
            callbackFlow(
                FusedLocationUpdates(
                    fusedClient = fusedClient,
                    coarseConfiguration = coarseConfiguration,
                    locationUpdateSource = this
                )
            )
        } ?: run {
            callbackFlow(
                LocationManagerUpdates(
                    locationConfiguration = coarseConfiguration,
                    locationUpdateSource = this,
                    locationManager = locationManager
                )
            )
        })
            .transform { location ->
                // Each fix is shared with the all-modes stream, then passed on.
                updatesFlow.emit(location)
                // Emitted after the shared copy, so a slow getModeStates collector also delays
                // this stream.
                emit(location)
            }
            .onStart {
                // Runs before whichever producer was chosen above starts, on every new collection.
                SettingsUploader(
                    this@LocationUpdateSource
                ).invoke(this)
            }
    }

    companion object {
        val LOCATION_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }
}
