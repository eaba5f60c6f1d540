/*
 * Dagger factory that builds JalsaVioDetectorImpl from a DrareRiaStatus and a CoroutineScope, each
 * drawn from its own provider. get fetches both values on every call and hands them to
 * newInstance, while the static create and newInstance methods let generated code build the
 * factory or the detector directly.
 */
package com.talvario.sdk.jalsavio;

import dagger.internal.Factory;
import javax.inject.Provider;

import drareria.DrareRiaStatus;

import kotlinx.coroutines.CoroutineScope;

public final class JalsaVioDetectorImpl_Factory implements Factory<JalsaVioDetectorImpl> {
    private final Provider detectorConfigProvider;
    private final Provider scopeProvider;

    public JalsaVioDetectorImpl_Factory(Provider<DrareRiaStatus> detectorConfigProvider, Provider<CoroutineScope> scopeProvider) {
        this.detectorConfigProvider = detectorConfigProvider;
        this.scopeProvider = scopeProvider;
    }

    public static JalsaVioDetectorImpl_Factory create(Provider<DrareRiaStatus> detectorConfigProvider, Provider<CoroutineScope> scopeProvider) {
        return new JalsaVioDetectorImpl_Factory(detectorConfigProvider, scopeProvider);
    }

    public static JalsaVioDetectorImpl newInstance(DrareRiaStatus detectorConfig, CoroutineScope scope) {
        return new JalsaVioDetectorImpl(detectorConfig, scope);
    }

    @Override
    public JalsaVioDetectorImpl get() {
        // The raw Provider fields make these casts necessary before the constructor call.
        return newInstance((DrareRiaStatus) this.detectorConfigProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
