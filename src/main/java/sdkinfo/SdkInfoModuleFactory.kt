package sdkinfo

import com.talvario.mobilesdk.core.internal.SdkInfoRegistryImpl
import dagger.internal.Factory

/** Provides the registry of the SDK versions the user agent names. */
class SdkInfoModuleFactory : Factory<SdkInfoRegistryImpl> {
    override fun get(): SdkInfoRegistryImpl = SdkInfoRegistryImpl()

    object InstanceHolder {
        @JvmField
        val INSTANCE = SdkInfoModuleFactory()
    }
}
