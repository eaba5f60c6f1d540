package config2

import app.di2.Container
import app.di2.Provider
import app.di2.SensorFlowAdapter
import sdkconfig.FgsConfig.NotificationConfig

/**
 * A provider that extracts the [sdkconfig.SdkConfiguration] from the [NotificationConfig]
 * held by a source [Container].
 */
class FgsConfigProvider(@JvmField val configSource: Container) : Provider {
    override fun get(): Any {
        // The cast throws ClassCastException if the container holds anything other than a
        // NotificationConfig.
        val sdkConfig = (configSource.instance as NotificationConfig).sdkConfiguration
        SensorFlowAdapter.checkNotNullReturn(sdkConfig)
        return sdkConfig
    }
}
