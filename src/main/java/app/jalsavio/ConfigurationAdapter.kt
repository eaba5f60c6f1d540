package app.jalsavio

import com.talvario.sdk.types.Configuration
import telematics.DeviceSettings

/**
 * Exposes the SDK Configuration as DeviceSettings. Reads and writes go straight to the wrapped
 * object without caching.
 */
class ConfigurationAdapter(private val configuration: Configuration) : DeviceSettings{
    override fun getDeviceId(): String {
        return configuration.deviceID
    }

    override fun getAppVersion(): String {
        return configuration.appVersion
    }

    override fun isUploadOnWifiOnly(): Boolean {
        return configuration.isUploadOnWifiOnly
    }

    override fun setWiFiOnly(enable: Boolean) {
        configuration.isUploadOnWifiOnly = enable
    }

}
