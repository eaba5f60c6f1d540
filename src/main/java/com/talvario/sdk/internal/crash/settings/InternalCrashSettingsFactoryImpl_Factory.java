package com.talvario.sdk.internal.crash.settings;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.crash.internal.CrashHolder;
import com.talvario.sdk.types.ServiceConfiguration;

public final class InternalCrashSettingsFactoryImpl_Factory implements c_2<InternalCrashSettingsFactoryImpl> {
    private final a_2<ServiceConfiguration> configurationProvider;
    /**
     * This field holds the CrashHolder provider despite its name. It is passed first, before the
     * configuration, to match the constructor.
     */
    private final a_2<CrashHolder> storeProvider;

    public InternalCrashSettingsFactoryImpl_Factory(a_2<CrashHolder> provider, a_2<ServiceConfiguration> provider2) {
        this.storeProvider = provider;
        this.configurationProvider = provider2;
    }

    public static InternalCrashSettingsFactoryImpl_Factory create(a_2<CrashHolder> provider, a_2<ServiceConfiguration> provider2) {
        return new InternalCrashSettingsFactoryImpl_Factory(provider, provider2);
    }

    public static InternalCrashSettingsFactoryImpl newInstance(CrashHolder crashHolder, ServiceConfiguration serviceConfiguration) {
        return new InternalCrashSettingsFactoryImpl(crashHolder, serviceConfiguration);
    }

    @Override
    public InternalCrashSettingsFactoryImpl get() {
        // Both providers are resolved on every call, so no instance is shared between calls.
        return newInstance(this.storeProvider.get(), this.configurationProvider.get());
    }
}
