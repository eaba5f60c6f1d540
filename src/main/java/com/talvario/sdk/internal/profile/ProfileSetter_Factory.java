/*
 * Builds ProfileSetter objects for Dagger from a CoreProfileDataStore, an eligibility repository
 * and the SDK Configuration. The three providers are held unresolved, and on every call get()
 * fetches them in the order store, repository, configuration.
 */
package com.talvario.sdk.internal.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.types.Configuration;

public final class ProfileSetter_Factory implements Factory<ProfileSetter> {
    /**
     * The calculator factories in this package use the same data-store type. A ProfileSetter and
     * those calculators may therefore share one store when this provider returns a single
     * instance.
     */
    private final Provider<CoreProfileDataStore> storeProvider;
    private final Provider<UbiEligibilityRepository> repositoryProvider;
    private final Provider<Configuration> configurationProvider;

    public ProfileSetter_Factory(Provider<CoreProfileDataStore> storeProvider,
            Provider<UbiEligibilityRepository> repositoryProvider, Provider<Configuration> configurationProvider) {
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public ProfileSetter get() {
        return newInstance( storeProvider.get(),  repositoryProvider.get(),  configurationProvider.get());
    }

    public static ProfileSetter_Factory create(Provider<CoreProfileDataStore> storeProvider,
            Provider<UbiEligibilityRepository> repositoryProvider,
            Provider<Configuration> configurationProvider) {
        return new ProfileSetter_Factory(storeProvider, repositoryProvider, configurationProvider);
    }

    /**
     * Takes ready objects in constructor order; no provider is consulted.
     */
    public static ProfileSetter newInstance(CoreProfileDataStore store,
            UbiEligibilityRepository repository, Configuration configuration) {
        return new ProfileSetter(store, repository, configuration);
    }
}
