/*
 * Builds a CommonHeadersInterceptor from the core configuration, the app info manager, a custom
 * SDK identifier and a new LocaleInfo. Each get() reads all three providers again and returns a
 * new interceptor, so any caching is up to whoever wraps this factory.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor
import dagger.internal.Factory
import javax.inject.Provider
import initprovider.InitializerFactory

/**
 * @property configurationProvider provides the [CmtCoreConfiguration]
 * @property appInfoManagerProvider provides the [AppInfoManager]
 * @property customVersionProvider [ComponentProvider] that provides the custom version
 */
internal class ConfigurationInterceptorProvider(
    private val configurationProvider: Provider<CmtCoreConfiguration>,
    private val appInfoManagerProvider: InitializerFactory,
    private val customVersionProvider: Provider<*>,
) : Factory<CommonHeadersInterceptor> {

    override fun get(): CommonHeadersInterceptor {
        // The two untyped providers must yield an AppInfoManager and a SdkIdentifier, or the casts
        // throw.
        return CommonHeadersInterceptor(
            configurationProvider.get(),
            appInfoManagerProvider.get() as AppInfoManager,
            customVersionProvider.get() as SdkIdentifier,
            LocaleInfo()
        )
    }
}
