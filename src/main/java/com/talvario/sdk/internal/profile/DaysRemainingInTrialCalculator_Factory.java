/*
 * Builds DaysRemainingInTrialCalculator objects for Dagger. Each one wraps a CoreProfileDataStore
 * taken from the stored provider when get() is called, and newInstance lets a caller that already
 * holds a store build the calculator directly.
 */
package com.talvario.sdk.internal.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.CoreProfileDataStore;

public final class DaysRemainingInTrialCalculator_Factory implements Factory<DaysRemainingInTrialCalculator> {
    private final Provider<CoreProfileDataStore> storeProvider;

    public DaysRemainingInTrialCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public DaysRemainingInTrialCalculator get() {
        return newInstance( storeProvider.get());
    }

    public static DaysRemainingInTrialCalculator_Factory create(Provider<CoreProfileDataStore> storeProvider) {
        return new DaysRemainingInTrialCalculator_Factory(storeProvider);
    }

    /**
     * No provider is involved here; the given store goes straight to the constructor.
     */
    public static DaysRemainingInTrialCalculator newInstance(CoreProfileDataStore store) {
        return new DaysRemainingInTrialCalculator(store);
    }
}
