package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PermissionChange

/**
 * Returns the permission change each time it is evaluated (its implementer's
 * `PermissionStateStore.evaluatePermissionState`; the `ProvidedResource` it named is that change).
 */
interface ProviderSource {
    fun evaluatePermissionState(): PermissionChange
}
