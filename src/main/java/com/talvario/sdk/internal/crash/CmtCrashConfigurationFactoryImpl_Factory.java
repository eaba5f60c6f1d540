package com.talvario.sdk.internal.crash;

import D9.c_2;

import R9.a_2;

import com.talvario.sdk.types.ServiceConfiguration;

/**
 * Builds a new instance on every get() and resolves the configuration provider each time; the
 * static newInstance serves callers that already hold a configuration.
 */
public final class CmtCrashConfigurationFactoryImpl_Factory implements c_2<CmtCrashConfigurationFactoryImpl> {
    private final a_2<ServiceConfiguration> configurationProvider;

    public CmtCrashConfigurationFactoryImpl_Factory(a_2<ServiceConfiguration> provider) {
        this.configurationProvider = provider;
    }

    public static CmtCrashConfigurationFactoryImpl_Factory create(a_2<ServiceConfiguration> provider) {
        return new CmtCrashConfigurationFactoryImpl_Factory(provider);
    }

    public static CmtCrashConfigurationFactoryImpl newInstance(ServiceConfiguration serviceConfiguration) {
        return new CmtCrashConfigurationFactoryImpl(serviceConfiguration);
    }

    @Override
    public CmtCrashConfigurationFactoryImpl get() {
        return newInstance(this.configurationProvider.get());
    }
}
