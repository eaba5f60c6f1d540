package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;
import javax.inject.Provider;

import N8.d_2;

import com.talvario.sdk.InternalConfiguration;

/**
 * Builds SensorFlowInfoProviderImpl from the internal configuration and a d_2 source. Both are
 * fetched from their providers on every get call.
 */
public final class SensorFlowInfoProviderImpl_Factory implements Factory<SensorFlowInfoProviderImpl> {
    private final Provider<InternalConfiguration> configurationProvider;
    private final Provider<d_2> infoSourceProvider;

    public SensorFlowInfoProviderImpl_Factory(Provider<InternalConfiguration> configurationProvider, Provider<d_2> infoSourceProvider) {
        this.configurationProvider = configurationProvider;
        this.infoSourceProvider = infoSourceProvider;
    }

    public static SensorFlowInfoProviderImpl_Factory create(Provider<InternalConfiguration> configurationProvider,
                                                            Provider<d_2> infoSourceProvider) {
        return new SensorFlowInfoProviderImpl_Factory(configurationProvider, infoSourceProvider);
    }

    /**
     * The configuration must come first and the source second, matching the constructor.
     */
    public static SensorFlowInfoProviderImpl newInstance(InternalConfiguration configuration, d_2 infoSource) {
        return new SensorFlowInfoProviderImpl(configuration, infoSource);
    }

    @Override
    public SensorFlowInfoProviderImpl get() {
        return newInstance(configurationProvider.get(), infoSourceProvider.get());
    }
}
