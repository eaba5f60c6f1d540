/*
 * Reports the network type only when the READ_PHONE_STATE permission check passes; otherwise it
 * returns UNKNOWN without asking the connectivity provider.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.NetworkType

class ConnectivityStateProvider(
    private val connectivityUtil: ConnectivityTypeProvider,
    private val permissionChecker: PermissionChecker
) : ConfigSourceProvider {
    override fun getConfigSource(): NetworkType {
        return if (permissionChecker.matches("android.permission.READ_PHONE_STATE")) {
            connectivityUtil.getNetworkType()
        } else {
            NetworkType.UNKNOWN
        }
    }
}
