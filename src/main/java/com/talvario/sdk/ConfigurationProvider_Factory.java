/*
 * Dagger factory for ConfigurationProvider, holding one provider for the Context and one for the
 * Configuration. Each get() asks both providers afresh and builds a new object, so results share
 * instances only when the providers return the same ones.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.types.Configuration;

public final class ConfigurationProvider_Factory implements Factory<ConfigurationProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<Configuration> configurationProvider;

    public ConfigurationProvider_Factory(Provider<Context> contextProvider,
            Provider<Configuration> configurationProvider) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public ConfigurationProvider get() {
        return newInstance(contextProvider.get(), configurationProvider.get());
    }

    public static ConfigurationProvider_Factory create(Provider<Context> contextProvider,
            Provider<Configuration> configurationProvider) {
        return new ConfigurationProvider_Factory(contextProvider, configurationProvider);
    }

    /**
     * Builds straight from values the caller already holds, skipping the providers.
     */
    public static ConfigurationProvider newInstance(Context context, Configuration configuration) {
        return new ConfigurationProvider(context, configuration);
    }
}
