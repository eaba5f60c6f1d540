/*
 * Produces an InternalCrashSettingsFactoryImpl from a CrashHolder and a ServiceConfiguration,
 * fetching both from their providers each time get() is called.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashHolder;
import com.talvario.sdk.types.ServiceConfiguration;

public final class InternalCrashSettingsFactoryImpl_Factory implements Factory<InternalCrashSettingsFactoryImpl> {
    private final Provider<ServiceConfiguration> configurationProvider;
    /**
     * Despite the name storeProvider, this supplies the CrashHolder, which is the first
     * constructor argument.
     */
    private final Provider<CrashHolder> storeProvider;

    /**
     * The CrashHolder comes first and the configuration second. create, newInstance and get keep
     * this order, so changing it in one place requires the same change in the others.
     */
    public InternalCrashSettingsFactoryImpl_Factory(Provider<CrashHolder> provider, Provider<ServiceConfiguration> provider2) {
        this.storeProvider = provider;
        this.configurationProvider = provider2;
    }

    public static InternalCrashSettingsFactoryImpl_Factory create(Provider<CrashHolder> provider, Provider<ServiceConfiguration> provider2) {
        return new InternalCrashSettingsFactoryImpl_Factory(provider, provider2);
    }

    public static InternalCrashSettingsFactoryImpl newInstance(CrashHolder crashHolder, ServiceConfiguration serviceConfiguration) {
        return new InternalCrashSettingsFactoryImpl(crashHolder, serviceConfiguration);
    }

    @Override
    public InternalCrashSettingsFactoryImpl get() {
        return newInstance(this.storeProvider.get(), this.configurationProvider.get());
    }
}
