package com.talvario.sdk.internal.eligibility;

import D9.c_2;

import R9.a_2;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds UbiEligibilityRepositoryImpl from SharedPreferences and a scope. Nothing is cached, so
 * every get() creates a new repository.
 */
public final class UbiEligibilityRepositoryImpl_Factory implements c_2<UbiEligibilityRepositoryImpl> {
    private final a_2 scopeProvider;
    private final a_2 sharedPreferencesProvider;

    /**
     * Preferences come first and scope second, the reverse of the field declaration order.
     */
    public UbiEligibilityRepositoryImpl_Factory(a_2<SharedPreferences> sharedPreferencesProvider, a_2<CoroutineScope> scopeProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.scopeProvider = scopeProvider;
    }

    public static UbiEligibilityRepositoryImpl_Factory create(a_2<SharedPreferences> sharedPreferencesProvider, a_2<CoroutineScope> scopeProvider) {
        return new UbiEligibilityRepositoryImpl_Factory(sharedPreferencesProvider, scopeProvider);
    }

    public static UbiEligibilityRepositoryImpl newInstance(SharedPreferences sharedPreferences, CoroutineScope scope) {
        return new UbiEligibilityRepositoryImpl(sharedPreferences, scope);
    }

    @Override
    public UbiEligibilityRepositoryImpl get() {
        return newInstance((SharedPreferences) this.sharedPreferencesProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
