/*
 * A Dagger factory that switches on a fixed id each time get is called. The providers are untyped,
 * so each value is cast to the constructor's parameter type, and the result is cast to T without a
 * check. A wrong type therefore fails with ClassCastException at a cast here or where the caller
 * uses the result.
 */
package transitions

import android.content.Context
import buildinfo.BuildVersion
import com.google.android.gms.location.ActivityRecognitionClient
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequesterImpl
import dagger.internal.Factory
import javax.inject.Provider
import permissions.PermissionChecker

/** Switching provider of the foreground service's graph: [id] 6 builds the instant activity-transition requester. */
@Suppress("UNCHECKED_CAST")
class UatRequesterFactory<T>(
    private val contextProvider: Provider<*>,
    private val buildVersionProvider: Provider<*>,
    private val clientProvider: Provider<*>,
    private val permissionCheckerProvider: Provider<*>,
    private val id: Int,
) : Factory<T> {
    override fun get(): T = when (id) {
        // Each get reads all four providers again and constructs a new requester, so this factory
        // caches nothing. Any id other than 6 reaches the else branch and throws an AssertionError
        // that carries the id.
        6 -> InstantUatRequesterImpl(
            contextProvider.get() as Context,
            buildVersionProvider.get() as BuildVersion,
            clientProvider.get() as ActivityRecognitionClient,
            permissionCheckerProvider.get() as PermissionChecker,
        )
        else -> throw AssertionError(id)
    } as T
}
