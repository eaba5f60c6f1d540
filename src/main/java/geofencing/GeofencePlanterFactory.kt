/*
 * Builds the instant-geofence planter when id is 6. Each get() reads the build version, the
 * permission checker, the context and the geofencing client from their providers. Any other id
 * throws AssertionError.
 */
package geofencing

import android.content.Context
import buildinfo.BuildVersion
import com.google.android.gms.location.GeofencingClient
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanterImpl
import dagger.internal.Factory
import javax.inject.Provider
import permission.PermissionChecker

/** Switching provider of the foreground service's graph: [id] 6 builds the instant-geofence planter. */
@Suppress("UNCHECKED_CAST")
class GeofencePlanterFactory<T>(
    private val contextProvider: Provider<*>,
    private val buildVersionProvider: Provider<*>,
    private val clientProvider: Provider<*>,
    private val permissionCheckerProvider: Provider<*>,
    private val id: Int,
) : Factory<T> {
    /**
     * The cast to T is unchecked and erased, so a caller expecting another type fails with
     * ClassCastException only where it uses the value.
     */
    override fun get(): T = when (id) {
        6 -> InstantGeofencePlanterImpl(
            buildVersionProvider.get() as BuildVersion,
            permissionCheckerProvider.get() as PermissionChecker,
            contextProvider.get() as Context,
            clientProvider.get() as GeofencingClient,
        )
        else -> throw AssertionError(id)
    } as T
}
