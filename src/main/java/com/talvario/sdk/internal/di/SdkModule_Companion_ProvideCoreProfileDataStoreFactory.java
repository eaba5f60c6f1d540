/*
 * Assembles a CoreProfileDataStore from four inputs: an Android Context, a SecretsProvider, a
 * SharedPreferences and a Configuration, all handed to
 * SdkModule.Companion.provideCoreProfileDataStore. Each get() resolves all four providers, so
 * every dependency is obtained before the module method runs. The result is then null-checked.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;

public final class SdkModule_Companion_ProvideCoreProfileDataStoreFactory implements Factory<CoreProfileDataStore> {
    private final Provider configurationProvider;
    private final Provider contextProvider;
    private final Provider preferencesProvider;
    private final Provider secretsProvider;

    /**
     * Parameter order is context, secrets, preferences, configuration, and create() and get()
     * follow the same order. The fields are declared alphabetically, not in that order.
     */
    public SdkModule_Companion_ProvideCoreProfileDataStoreFactory(Provider<Context> contextProvider, Provider<SecretsProvider> secretsProvider, Provider<SharedPreferences> preferencesProvider, Provider<Configuration> configurationProvider) {
        this.contextProvider = contextProvider;
        this.secretsProvider = secretsProvider;
        this.preferencesProvider = preferencesProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public CoreProfileDataStore get() {
        // The four get() calls run left to right, so Context is resolved first and Configuration
        // last; a failure in any of them stops the store from being built.
        return provideCoreProfileDataStore((Context) this.contextProvider.get(), (SecretsProvider) this.secretsProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (Configuration) this.configurationProvider.get());
    }

    public static SdkModule_Companion_ProvideCoreProfileDataStoreFactory create(Provider<Context> contextProvider, Provider<SecretsProvider> secretsProvider, Provider<SharedPreferences> preferencesProvider, Provider<Configuration> configurationProvider) {
        return new SdkModule_Companion_ProvideCoreProfileDataStoreFactory(contextProvider, secretsProvider, preferencesProvider, configurationProvider);
    }

    public static CoreProfileDataStore provideCoreProfileDataStore(Context context, SecretsProvider secretsProvider, SharedPreferences preferences, Configuration configuration) {
        CoreProfileDataStore provideCoreProfileDataStore = SdkModule.Companion.provideCoreProfileDataStore(context, secretsProvider, preferences, configuration);
        // Throws NullPointerException on a null result.
        Preconditions.checkNotNullFromProvides(provideCoreProfileDataStore);
        return provideCoreProfileDataStore;
    }
}
