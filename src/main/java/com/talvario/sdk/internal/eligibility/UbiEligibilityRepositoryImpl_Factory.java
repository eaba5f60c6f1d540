/*
 * Supplies UbiEligibilityRepositoryImpl objects built from a SharedPreferences and a
 * CoroutineScope. get() reads both providers and passes them through newInstance, which calls the
 * constructor in that order.
 */
package com.talvario.sdk.internal.eligibility;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

public final class UbiEligibilityRepositoryImpl_Factory implements Factory<UbiEligibilityRepositoryImpl> {
    /**
     * The provider type is raw, so get() casts the value. A wrongly typed binding fails at that
     * cast, not at construction.
     */
    private final Provider scopeProvider;
    private final Provider sharedPreferencesProvider;

    public UbiEligibilityRepositoryImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<CoroutineScope> scopeProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.scopeProvider = scopeProvider;
    }

    public static UbiEligibilityRepositoryImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<CoroutineScope> scopeProvider) {
        return new UbiEligibilityRepositoryImpl_Factory(sharedPreferencesProvider, scopeProvider);
    }

    public static UbiEligibilityRepositoryImpl newInstance(SharedPreferences sharedPreferences, CoroutineScope scope) {
        return new UbiEligibilityRepositoryImpl(sharedPreferences, scope);
    }

    @Override
    public UbiEligibilityRepositoryImpl get() {
        // Both providers are read on every call. Two repositories get the same preferences or
        // scope only if those bindings return shared objects.
        return newInstance((SharedPreferences) this.sharedPreferencesProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
