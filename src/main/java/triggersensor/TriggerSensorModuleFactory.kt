package triggersensor

import com.talvario.mobilesdk.core.internal.LongEventChannel
import dagger.internal.Factory

/** Provides the channel the server-time interceptor publishes into. */
class TriggerSensorModuleFactory : Factory<LongEventChannel> {
    override fun get(): LongEventChannel = LongEventChannel()

    object InstanceHolder {
        @JvmField
        val INSTANCE = TriggerSensorModuleFactory()
    }
}
