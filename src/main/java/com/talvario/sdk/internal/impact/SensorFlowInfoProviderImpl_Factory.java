/*
 * Connects two providers to the SensorFlowInfoProviderImpl constructor. get reads both providers
 * and forwards the values through newInstance, which also serves callers that already hold the two
 * values.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;
import javax.inject.Provider;

import drareria.DrareRiaMetadata;

import com.talvario.sdk.InternalConfiguration;

/**
 * Builds SensorFlowInfoProviderImpl from the internal configuration and a DrareRiaMetadata source. Both are
 * fetched from their providers on every get call.
 */
public final class SensorFlowInfoProviderImpl_Factory implements Factory<SensorFlowInfoProviderImpl> {
    private final Provider<InternalConfiguration> configurationProvider;
    private final Provider<DrareRiaMetadata> infoSourceProvider;

    /**
     * Public, so the factory can be built directly; create does exactly the same and adds nothing.
     */
    public SensorFlowInfoProviderImpl_Factory(Provider<InternalConfiguration> configurationProvider, Provider<DrareRiaMetadata> infoSourceProvider) {
        this.configurationProvider = configurationProvider;
        this.infoSourceProvider = infoSourceProvider;
    }

    public static SensorFlowInfoProviderImpl_Factory create(Provider<InternalConfiguration> configurationProvider,
                                                            Provider<DrareRiaMetadata> infoSourceProvider) {
        return new SensorFlowInfoProviderImpl_Factory(configurationProvider, infoSourceProvider);
    }

    /**
     * Static, so code that already holds both values can build the product without going through
     * either provider. The argument order must match the constructor: configuration first, then
     * the metadata source.
     */
    public static SensorFlowInfoProviderImpl newInstance(InternalConfiguration configuration, DrareRiaMetadata infoSource) {
        return new SensorFlowInfoProviderImpl(configuration, infoSource);
    }

    @Override
    public SensorFlowInfoProviderImpl get() {
        // Both providers are asked again on each call, configuration first, because Java evaluates
        // arguments left to right.
        return newInstance(configurationProvider.get(), infoSourceProvider.get());
    }
}
