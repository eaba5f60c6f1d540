/*
 * Supplies an OkHttpClient to Dagger, built by OkHttpModule.Companion.provideBaseOkHttpClient from
 * a ServiceConfiguration drawn from the injected provider. get resolves the configuration on each
 * call and delegates to the static method. Any caller can also use that method directly with a
 * configuration it already holds.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.sdk.types.ServiceConfiguration;

import okhttp3.OkHttpClient;

public final class OkHttpModule_Companion_ProvideBaseOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider serviceConfigurationProvider;

    public OkHttpModule_Companion_ProvideBaseOkHttpClientFactory(Provider<ServiceConfiguration> provider) {
        this.serviceConfigurationProvider = provider;
    }

    public static OkHttpModule_Companion_ProvideBaseOkHttpClientFactory create(Provider<ServiceConfiguration> provider) {
        return new OkHttpModule_Companion_ProvideBaseOkHttpClientFactory(provider);
    }

    public static OkHttpClient provideBaseOkHttpClient(ServiceConfiguration serviceConfiguration) {
        OkHttpClient provideBaseOkHttpClient = OkHttpModule.Companion.provideBaseOkHttpClient(serviceConfiguration);
        // Throws NullPointerException if the module returns null, so a null client is not
        // injected.
        Preconditions.checkNotNullFromProvides(provideBaseOkHttpClient);
        return provideBaseOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideBaseOkHttpClient((ServiceConfiguration) this.serviceConfigurationProvider.get());
    }
}
