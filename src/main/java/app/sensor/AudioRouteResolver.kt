/*
 * Derives a route label each time it is read, checking its sources in a fixed priority order.
 */
package app.sensor

class AudioRouteResolver internal constructor(
    private val bluetoothHeadsetAudio: Availability,
    private val headphoneJackAudio: FeatureFlag,
    private val buildMaster: BuildMaster,
    private val permissionChecker: StringMatcher
) : AudioRouteType {

    /**
     * Bluetooth availability wins over the jack flag. If neither applies, a failed match on the
     * connect permission string gives UNKNOWN; otherwise the result is DEFAULT.
     */
    override val routeName: String get() =
        if (bluetoothHeadsetAudio.isAvailable()) {
            "BT_ACL"
        } else if (headphoneJackAudio.isEnabled()) {
            "JACK"
        } else if (permissionChecker.matches("android.permission.BLUETOOTH_CONNECT").not()) {
            "UNKNOWN"
        } else {
            "DEFAULT"
        }
}
