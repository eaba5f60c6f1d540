/*
 * Creates a CmtCrashConfigurationFactoryImpl from the current ServiceConfiguration on each get()
 * call, while the factory itself holds only the provider.
 */
package com.talvario.sdk.internal.crash;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.types.ServiceConfiguration;

public final class CmtCrashConfigurationFactoryImpl_Factory implements Factory<CmtCrashConfigurationFactoryImpl> {
    private final Provider<ServiceConfiguration> configurationProvider;

    public CmtCrashConfigurationFactoryImpl_Factory(Provider<ServiceConfiguration> provider) {
        this.configurationProvider = provider;
    }

    public static CmtCrashConfigurationFactoryImpl_Factory create(Provider<ServiceConfiguration> provider) {
        return new CmtCrashConfigurationFactoryImpl_Factory(provider);
    }

    public static CmtCrashConfigurationFactoryImpl newInstance(ServiceConfiguration serviceConfiguration) {
        return new CmtCrashConfigurationFactoryImpl(serviceConfiguration);
    }

    @Override
    public CmtCrashConfigurationFactoryImpl get() {
        // Reads the configuration from the provider on each call, not once when this factory is
        // created, so every instance gets whatever the provider returns at that moment.
        return newInstance(this.configurationProvider.get());
    }
}
