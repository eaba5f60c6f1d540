package config2

import dagger.internal.InstanceFactory
import javax.inject.Provider
import dagger.internal.Preconditions
import foreground.FgsConfiguration.NotificationConfig

/**
 * A provider that extracts the [sdkconfig.SdkConfiguration] from the [NotificationConfig]
 * held by a source [InstanceFactory].
 */
class FgsConfigProvider(@JvmField val configSource: InstanceFactory<*>) : Provider<Any> {
    override fun get(): Any {
        // The cast throws ClassCastException if the container holds anything other than a
        // NotificationConfig.
        val sdkConfig = (configSource.get() as NotificationConfig).sdkConfiguration
        Preconditions.checkNotNullFromProvides(sdkConfig)
        return sdkConfig
    }
}
