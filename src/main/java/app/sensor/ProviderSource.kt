package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PermissionChange

/**
 * Reports the permission change since the last saved snapshot (implemented by `PermissionStateStore`).
 */
interface ProviderSource {
    fun evaluatePermissionState(): PermissionChange
}
