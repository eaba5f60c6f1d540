/*
 * Declares the device id, app version and Wi-Fi-only upload state, plus a setter.
 */
package telematics

interface DeviceSettings {
    val deviceId: String

    fun setWiFiOnly(wiFiOnly: Boolean)

    val isUploadOnWifiOnly: Boolean

    val appVersion: String
}
