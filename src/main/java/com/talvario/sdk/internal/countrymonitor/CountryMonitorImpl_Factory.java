package com.talvario.sdk.internal.countrymonitor;

import D9.c_2;

import R9.a_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.security.SecretsProvider;

import countrysource.Source;

/**
 * Each get() call resolves all four providers again and builds a new monitor; nothing is cached
 * here.
 */
public final class CountryMonitorImpl_Factory implements c_2<CountryMonitorImpl> {
    private final a_2<Context> contextProvider;
    private final a_2<SharedPreferences> preferencesProvider;
    private final a_2<SecretsProvider> secretsProvider;
    private final a_2<Source> sourceProvider;

    public CountryMonitorImpl_Factory(a_2<SecretsProvider> provider, a_2<SharedPreferences> provider2, a_2<Source> provider3, a_2<Context> provider4) {
        this.secretsProvider = provider;
        this.preferencesProvider = provider2;
        this.sourceProvider = provider3;
        this.contextProvider = provider4;
    }

    public static CountryMonitorImpl_Factory create(a_2<SecretsProvider> provider, a_2<SharedPreferences> provider2, a_2<Source> provider3, a_2<Context> provider4) {
        return new CountryMonitorImpl_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Argument order is secrets, preferences, source, context, which differs from the field
     * declaration order; the constructor, create() and get() must keep this same order.
     */
    public static CountryMonitorImpl newInstance(SecretsProvider secretsProvider, SharedPreferences sharedPreferences, Source source, Context context) {
        return new CountryMonitorImpl(secretsProvider, sharedPreferences, source, context);
    }

    @Override
    public CountryMonitorImpl get() {
        return newInstance(this.secretsProvider.get(), this.preferencesProvider.get(), this.sourceProvider.get(), this.contextProvider.get());
    }
}
