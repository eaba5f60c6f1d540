/*
 * Supplies LegacyBtScanBootstrapperFactory to Dagger. create() only wraps the Context and
 * InternalConfiguration providers. Each get() calls both and passes the values to newInstance(),
 * which builds a new factory.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyBtScanBootstrapperFactory_Factory implements Factory<LegacyBtScanBootstrapperFactory> {
    private final Provider<Context> contextProvider;

    private final Provider<InternalConfiguration> internalConfigurationProvider;

    public LegacyBtScanBootstrapperFactory_Factory(Provider<Context> contextProvider,
            Provider<InternalConfiguration> internalConfigurationProvider) {
        this.contextProvider = contextProvider;
        this.internalConfigurationProvider = internalConfigurationProvider;
    }

    public static LegacyBtScanBootstrapperFactory_Factory create(Provider<Context> contextProvider,
            Provider<InternalConfiguration> internalConfigurationProvider) {
        return new LegacyBtScanBootstrapperFactory_Factory(contextProvider, internalConfigurationProvider);
    }

    /**
     * Usable without providers when the caller already holds the context and the configuration.
     */
    public static LegacyBtScanBootstrapperFactory newInstance(Context context,
            InternalConfiguration internalConfiguration) {
        return new LegacyBtScanBootstrapperFactory(context, internalConfiguration);
    }

    @Override
    public LegacyBtScanBootstrapperFactory get() {
        // Both providers are called on every get(), so each call returns a distinct factory built
        // from their current values.
        return newInstance(contextProvider.get(), internalConfigurationProvider.get());
    }
}
