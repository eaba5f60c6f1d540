/*
 * Dagger factory for FeEventListener. Each get call gathers four inputs from their providers and
 * passes them to the constructor through newInstance: the internal configuration, the public
 * Configuration, a Gson instance and an ImpactManagerAccessor. Nothing is cached, so every get
 * call yields a new listener.
 */
package com.talvario.sdk.internal.coordinate;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.ImpactManagerAccessor;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.types.Configuration;
import com.google.gson.Gson;

public final class FeEventListener_Factory implements Factory<FeEventListener> {

    private final Provider<InternalConfiguration> internalConfigurationProvider;

    /**
     * This is com.talvario.sdk.types.Configuration, a separate type from the InternalConfiguration
     * above, and both are passed to the listener.
     */
    private final Provider<Configuration> configurationProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<ImpactManagerAccessor> impactManagerAccessorProvider;

    public FeEventListener_Factory(Provider<InternalConfiguration> internalConfigurationProvider, Provider<Configuration> configurationProvider, Provider<Gson> gsonProvider, Provider<ImpactManagerAccessor> impactManagerAccessorProvider) {
        this.internalConfigurationProvider = internalConfigurationProvider;
        this.configurationProvider = configurationProvider;
        this.gsonProvider = gsonProvider;
        this.impactManagerAccessorProvider = impactManagerAccessorProvider;
    }

    public static FeEventListener_Factory create(Provider<InternalConfiguration> internalConfigurationProvider, Provider<Configuration> configurationProvider, Provider<Gson> gsonProvider, Provider<ImpactManagerAccessor> impactManagerAccessorProvider) {
        return new FeEventListener_Factory(internalConfigurationProvider, configurationProvider, gsonProvider, impactManagerAccessorProvider);
    }

    public static FeEventListener newInstance(InternalConfiguration internalConfiguration, Configuration configuration, Gson gson, ImpactManagerAccessor impactManagerAccessor) {
        return new FeEventListener(internalConfiguration, configuration, gson, impactManagerAccessor);
    }

    @Override
    public FeEventListener get() {
        // The four providers are resolved in constructor order: internal configuration,
        // configuration, Gson, accessor.
        return newInstance(internalConfigurationProvider.get(), configurationProvider.get(), gsonProvider.get(), impactManagerAccessorProvider.get());
    }
}
