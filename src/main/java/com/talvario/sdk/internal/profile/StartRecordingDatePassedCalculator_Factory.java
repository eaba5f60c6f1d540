/*
 * Builds StartRecordingDatePassedCalculator objects for Dagger, each backed by a
 * CoreProfileDataStore fetched from the stored provider when get() runs. It follows the same shape
 * as DaysRemainingInTrialCalculator_Factory, which takes the same single dependency.
 */
package com.talvario.sdk.internal.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.CoreProfileDataStore;

public final class StartRecordingDatePassedCalculator_Factory implements Factory<StartRecordingDatePassedCalculator> {
    private final Provider<CoreProfileDataStore> storeProvider;

    public StartRecordingDatePassedCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public StartRecordingDatePassedCalculator get() {
        return newInstance( storeProvider.get());
    }

    public static StartRecordingDatePassedCalculator_Factory create(Provider<CoreProfileDataStore> storeProvider) {
        return new StartRecordingDatePassedCalculator_Factory(storeProvider);
    }

    /**
     * Skips the provider and passes the given store straight to the constructor.
     */
    public static StartRecordingDatePassedCalculator newInstance(CoreProfileDataStore store) {
        return new StartRecordingDatePassedCalculator(store);
    }
}
