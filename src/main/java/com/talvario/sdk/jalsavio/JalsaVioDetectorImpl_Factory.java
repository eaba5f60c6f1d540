package com.talvario.sdk.jalsavio;

import D9.c_2;

import R9.a_2;

import drareria.DrareRiaStatus;

import kotlinx.coroutines.CoroutineScope;

public final class JalsaVioDetectorImpl_Factory implements c_2<JalsaVioDetectorImpl> {
    private final a_2 detectorConfigProvider;
    /**
     * The fields are kept untyped, so get() casts each fetched value back.
     */
    private final a_2 scopeProvider;

    public JalsaVioDetectorImpl_Factory(a_2<DrareRiaStatus> detectorConfigProvider, a_2<CoroutineScope> scopeProvider) {
        this.detectorConfigProvider = detectorConfigProvider;
        this.scopeProvider = scopeProvider;
    }

    public static JalsaVioDetectorImpl_Factory create(a_2<DrareRiaStatus> detectorConfigProvider, a_2<CoroutineScope> scopeProvider) {
        return new JalsaVioDetectorImpl_Factory(detectorConfigProvider, scopeProvider);
    }

    /**
     * Builds straight from the given values, without using the stored fields.
     */
    public static JalsaVioDetectorImpl newInstance(DrareRiaStatus detectorConfig, CoroutineScope scope) {
        return new JalsaVioDetectorImpl(detectorConfig, scope);
    }

    @Override
    public JalsaVioDetectorImpl get() {
        // Fetches both values again on every call, config first and then scope, and returns a new
        // detector each time.
        return newInstance((DrareRiaStatus) this.detectorConfigProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
