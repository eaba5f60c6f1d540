/*
 * Reports available only when BLUETOOTH_CONNECT passes the permission check and the wrapped
 * Availability also reports available; the delegate is not asked when permission fails.
 */
package app.sensor

class BluetoothConnectGate(
    private val delegate: Availability,
    private val permissionChecker: PermissionChecker
) : Availability {
    override fun isAvailable(): Boolean {
        if (!permissionChecker.matches("android.permission.BLUETOOTH_CONNECT")) {
            return false
        } else {
            if (delegate.isAvailable()) {
                return true
            }
            return false
        }
    }
}
