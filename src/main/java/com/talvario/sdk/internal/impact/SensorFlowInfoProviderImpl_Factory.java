package com.talvario.sdk.internal.impact;

import D9.c_2;

import N8.d_2;

import R9.a_2;

import com.talvario.sdk.InternalConfiguration;

/**
 * Builds SensorFlowInfoProviderImpl from the internal configuration and a d_2 source. Both are
 * fetched from their providers on every get call.
 */
public final class SensorFlowInfoProviderImpl_Factory implements c_2<SensorFlowInfoProviderImpl> {
    private final a_2<InternalConfiguration> configurationProvider;
    private final a_2<d_2> infoSourceProvider;

    public SensorFlowInfoProviderImpl_Factory(a_2<InternalConfiguration> configurationProvider, a_2<d_2> infoSourceProvider) {
        this.configurationProvider = configurationProvider;
        this.infoSourceProvider = infoSourceProvider;
    }

    public static SensorFlowInfoProviderImpl_Factory create(a_2<InternalConfiguration> configurationProvider,
                                                            a_2<d_2> infoSourceProvider) {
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
