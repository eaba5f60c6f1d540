/*
 * Supplies a fresh CountryMonitorImpl on each get() call. At that moment it resolves its four
 * providers (secrets, preferences, country source and Android Context) and passes the values to
 * the constructor. The constructor and create only store the providers, so nothing is resolved
 * before get() runs.
 */
package com.talvario.sdk.internal.countrymonitor;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.security.SecretsProvider;

import countrysource.Source;

public final class CountryMonitorImpl_Factory implements Factory<CountryMonitorImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<SecretsProvider> secretsProvider;
    private final Provider<Source> sourceProvider;

    /**
     * Parameter order (secrets, preferences, source, context) differs from the field declaration
     * order. create, newInstance and get all follow this parameter order, so any reordering must
     * be made in all of them together.
     */
    public CountryMonitorImpl_Factory(Provider<SecretsProvider> provider, Provider<SharedPreferences> provider2, Provider<Source> provider3, Provider<Context> provider4) {
        this.secretsProvider = provider;
        this.preferencesProvider = provider2;
        this.sourceProvider = provider3;
        this.contextProvider = provider4;
    }

    public static CountryMonitorImpl_Factory create(Provider<SecretsProvider> provider, Provider<SharedPreferences> provider2, Provider<Source> provider3, Provider<Context> provider4) {
        return new CountryMonitorImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static CountryMonitorImpl newInstance(SecretsProvider secretsProvider, SharedPreferences sharedPreferences, Source source, Context context) {
        return new CountryMonitorImpl(secretsProvider, sharedPreferences, source, context);
    }

    @Override
    public CountryMonitorImpl get() {
        // Asks every provider again for each monitor, so a provider that hands out new objects
        // yields new ones for every instance built.
        return newInstance(this.secretsProvider.get(), this.preferencesProvider.get(), this.sourceProvider.get(), this.contextProvider.get());
    }
}
