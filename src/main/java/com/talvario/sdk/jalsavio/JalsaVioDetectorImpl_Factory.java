package com.talvario.sdk.jalsavio;

import dagger.internal.Factory;
import javax.inject.Provider;

import drareria.DrareRiaStatus;

import kotlinx.coroutines.E_2;

public final class JalsaVioDetectorImpl_Factory implements Factory<JalsaVioDetectorImpl> {
    private final Provider detectorConfigProvider;
    /**
     * The fields are kept untyped, so get() casts each fetched value back.
     */
    private final Provider scopeProvider;

    public JalsaVioDetectorImpl_Factory(Provider<DrareRiaStatus> detectorConfigProvider, Provider<E_2> scopeProvider) {
        this.detectorConfigProvider = detectorConfigProvider;
        this.scopeProvider = scopeProvider;
    }

    public static JalsaVioDetectorImpl_Factory create(Provider<DrareRiaStatus> detectorConfigProvider, Provider<E_2> scopeProvider) {
        return new JalsaVioDetectorImpl_Factory(detectorConfigProvider, scopeProvider);
    }

    /**
     * Builds straight from the given values, without using the stored fields.
     */
    public static JalsaVioDetectorImpl newInstance(DrareRiaStatus detectorConfig, E_2 scope) {
        return new JalsaVioDetectorImpl(detectorConfig, scope);
    }

    @Override
    public JalsaVioDetectorImpl get() {
        // Fetches both values again on every call, config first and then scope, and returns a new
        // detector each time.
        return newInstance((DrareRiaStatus) this.detectorConfigProvider.get(), (E_2) this.scopeProvider.get());
    }
}
