/*
 * Builds ConfigBasedFgsModeSource instances from three providers: SdkConfiguration, UaaRepository
 * and CoroutineScope. create() stores the providers once. Each get() then asks every provider for
 * a value and passes them to newInstance(), which callers already holding the three objects can
 * use directly.
 */
package com.talvario.sdk.internal.fgs.mode;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.uaa.UaaRepository;

import kotlinx.coroutines.CoroutineScope;

public final class ConfigBasedFgsModeSource_Factory implements Factory<ConfigBasedFgsModeSource> {
    private final Provider<SdkConfiguration> configurationProvider;
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<UaaRepository> repositoryProvider;

    /**
     * The parameters run configuration, repository, scope, which differs from the field
     * declaration order. create(), newInstance() and get() all keep the parameter order, so any
     * new dependency must be added in the same position in each.
     */
    public ConfigBasedFgsModeSource_Factory(Provider<SdkConfiguration> configurationProvider, Provider<UaaRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
        this.configurationProvider = configurationProvider;
        this.repositoryProvider = repositoryProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ConfigBasedFgsModeSource_Factory create(
            Provider<SdkConfiguration> configurationProvider,
            Provider<UaaRepository> repositoryProvider,
            Provider<CoroutineScope> scopeProvider) {
        return new ConfigBasedFgsModeSource_Factory(configurationProvider, repositoryProvider, scopeProvider);
    }

    public static ConfigBasedFgsModeSource newInstance(SdkConfiguration sdkConfiguration, UaaRepository repository, CoroutineScope scope) {
        return new ConfigBasedFgsModeSource(sdkConfiguration, repository, scope);
    }

    @Override
    public ConfigBasedFgsModeSource get() {
        // Every provider is queried on each call, so whether two mode sources share one repository
        // or scope depends on those providers' scopes.
        return newInstance(configurationProvider.get(),repositoryProvider.get(), scopeProvider.get());
    }
}
