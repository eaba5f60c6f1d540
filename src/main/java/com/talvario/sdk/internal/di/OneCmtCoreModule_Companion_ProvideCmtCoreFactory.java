/*
 * Supplies the CmtCore to Dagger by passing a Context, a ServiceConfiguration and a Configuration
 * to OneCmtCoreModule.Companion.provideCmtCore. Each get call resolves all three from their
 * providers and delegates to the static method, which refuses a null result. CmtCore is the type
 * the AppInfoManager and AuthenticationManager factories take as input.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;

public final class OneCmtCoreModule_Companion_ProvideCmtCoreFactory implements Factory<CmtCore> {
    private final Provider configurationProvider;
    private final Provider contextProvider;
    private final Provider serviceConfigurationProvider;

    /**
     * Parameters come in the order Context, ServiceConfiguration, Configuration, while the fields
     * are declared in a different order. create and provideCmtCore keep the parameter order.
     */
    public OneCmtCoreModule_Companion_ProvideCmtCoreFactory(Provider<Context> provider, Provider<ServiceConfiguration> provider2, Provider<Configuration> provider3) {
        this.contextProvider = provider;
        this.serviceConfigurationProvider = provider2;
        this.configurationProvider = provider3;
    }

    public static OneCmtCoreModule_Companion_ProvideCmtCoreFactory create(Provider<Context> provider, Provider<ServiceConfiguration> provider2, Provider<Configuration> provider3) {
        return new OneCmtCoreModule_Companion_ProvideCmtCoreFactory(provider, provider2, provider3);
    }

    public static CmtCore provideCmtCore(Context context, ServiceConfiguration serviceConfiguration, Configuration configuration) {
        CmtCore provideCmtCore = OneCmtCoreModule.Companion.provideCmtCore(context, serviceConfiguration, configuration);
        Preconditions.checkNotNullFromProvides(provideCmtCore);
        return provideCmtCore;
    }

    @Override
    public CmtCore get() {
        // The three providers are read in parameter order: context, then service configuration,
        // then configuration.
        return provideCmtCore((Context) this.contextProvider.get(), (ServiceConfiguration) this.serviceConfigurationProvider.get(), (Configuration) this.configurationProvider.get());
    }
}
