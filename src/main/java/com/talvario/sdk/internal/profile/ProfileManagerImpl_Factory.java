/*
 * Builds ProfileManagerImpl objects for Dagger from nine providers. They cover the user manager,
 * the profile data store, the Configuration, the PassThruRequester, two profile calculators, the
 * ProfileSetter, the eligibility repository and the crash settings. Three of these types have
 * their own factories in this package, DaysRemainingInTrialCalculator,
 * StartRecordingDatePassedCalculator and ProfileSetter, and each of those again takes a
 * CoreProfileDataStore provider. Only providers are held here; get() resolves all nine and passes
 * them to newInstance in constructor order.
 */
package com.talvario.sdk.internal.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.types.Configuration;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
    private final Provider<UserManagerInterface> userManagerProvider;
    /**
     * The ProfileSetter and both calculators are also built from a CoreProfileDataStore. Whether
     * they share the store this manager gets depends on whether the supplied providers return a
     * single instance.
     */
    private final Provider<CoreProfileDataStore> storeProvider;
    private final Provider<Configuration> configurationProvider;
    private final Provider<PassThruRequester> requesterProvider;
    /**
     * Pairs with startDateCalculatorProvider below; both calculator factories take only a store
     * provider, so these two lookups may reach the store provider again.
     */
    private final Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider;
    private final Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider;
    private final Provider<ProfileSetter> setterProvider;
    private final Provider<UbiEligibilityRepository> eligibilityRepositoryProvider;
    private final Provider<CrashSettings> crashSettingsProvider;

    public ProfileManagerImpl_Factory(Provider<UserManagerInterface> userManagerProvider,
            Provider<CoreProfileDataStore> storeProvider, Provider<Configuration> configurationProvider,
            Provider<PassThruRequester> requesterProvider,
            Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider,
            Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider,
            Provider<ProfileSetter> setterProvider,
            Provider<UbiEligibilityRepository> eligibilityRepositoryProvider,
            Provider<CrashSettings> crashSettingsProvider) {
        this.userManagerProvider = userManagerProvider;
        this.storeProvider = storeProvider;
        this.configurationProvider = configurationProvider;
        this.requesterProvider = requesterProvider;
        this.daysRemainingCalculatorProvider = daysRemainingCalculatorProvider;
        this.startDateCalculatorProvider = startDateCalculatorProvider;
        this.setterProvider = setterProvider;
        this.eligibilityRepositoryProvider = eligibilityRepositoryProvider;
        this.crashSettingsProvider = crashSettingsProvider;
    }

    @Override
    public ProfileManagerImpl get() {
        // Nine lookups per call, in field declaration order. If any provider throws, no
        // ProfileManagerImpl is built and the exception propagates out of get().
        return newInstance( userManagerProvider.get(),  storeProvider.get(),  configurationProvider.get(),  requesterProvider.get(),  daysRemainingCalculatorProvider.get(),  startDateCalculatorProvider.get(),  setterProvider.get(),  eligibilityRepositoryProvider.get(),  crashSettingsProvider.get());
    }

    /**
     * Matches the constructor. Adding a dependency means changing the fields, both parameter
     * lists, get() and newInstance together, with the same order everywhere.
     */
    public static ProfileManagerImpl_Factory create(Provider<UserManagerInterface> userManagerProvider,
            Provider<CoreProfileDataStore> storeProvider, Provider<Configuration> configurationProvider,
            Provider<PassThruRequester> requesterProvider,
            Provider<DaysRemainingInTrialCalculator> daysRemainingCalculatorProvider,
            Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider,
            Provider<ProfileSetter> setterProvider,
            Provider<UbiEligibilityRepository> eligibilityRepositoryProvider,
            Provider<CrashSettings> crashSettingsProvider) {
        return new ProfileManagerImpl_Factory(userManagerProvider, storeProvider, configurationProvider, requesterProvider, daysRemainingCalculatorProvider, startDateCalculatorProvider, setterProvider, eligibilityRepositoryProvider, crashSettingsProvider);
    }

    /**
     * Direct construction path for a caller that already has all nine objects; the arguments must
     * follow the constructor's order.
     */
    public static ProfileManagerImpl newInstance(UserManagerInterface userManager,
            CoreProfileDataStore store, Configuration configuration, PassThruRequester requester,
            DaysRemainingInTrialCalculator daysRemainingCalculator,
            StartRecordingDatePassedCalculator startDateCalculator, ProfileSetter setter,
            UbiEligibilityRepository eligibilityRepository, CrashSettings crashSettings) {
        return new ProfileManagerImpl(userManager, store, configuration, requester, daysRemainingCalculator, startDateCalculator, setter, eligibilityRepository, crashSettings);
    }
}
