/*
 * Exposes a Configuration through the DeviceSettings interface. Each property reads the wrapped
 * object on every access, and setWiFiOnly writes back to it, so a change made on either side shows
 * on the other.
 */
package app.jalsavio

import com.talvario.sdk.types.Configuration
import telematics.DeviceSettings

class ConfigurationAdapter(private val configuration: Configuration) : DeviceSettings{
    override val deviceId: String get() {
        return configuration.deviceID
    }

    override val appVersion: String get() {
        return configuration.appVersion
    }

    override val isUploadOnWifiOnly: Boolean get() {
        return configuration.isUploadOnWifiOnly
    }

    override fun setWiFiOnly(enable: Boolean) {
        configuration.isUploadOnWifiOnly = enable
    }

}
