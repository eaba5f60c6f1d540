/*
 * Supplies a UserProfileRepository to Dagger by handing a CmtCoreHolder to
 * OneCmtCoreModule.Companion.provideAuthUserProfileManager. The holder comes from
 * dependencyProvider on each get call. The static method applies Dagger's non-null check before
 * returning, so a null repository surfaces as a NullPointerException during injection.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.UserProfileRepository;
import com.talvario.mobilesdk.core.internal.CmtCoreHolder;

public final class OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory implements Factory<UserProfileRepository> {
    /**
     * Provider of the CmtCoreHolder, declared raw, so get casts its result.
     */
    private final Provider dependencyProvider;

    public OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(Provider<CmtCoreHolder> provider) {
        this.dependencyProvider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory create(Provider<CmtCoreHolder> provider) {
        return new OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory(provider);
    }

    /**
     * Usable without a factory instance when a CmtCoreHolder is already at hand.
     */
    public static UserProfileRepository provideAuthUserProfileManager(CmtCoreHolder cmtCoreHolder) {
        UserProfileRepository provideAuthUserProfileManager = OneCmtCoreModule.Companion.provideAuthUserProfileManager(cmtCoreHolder);
        Preconditions.checkNotNullFromProvides(provideAuthUserProfileManager);
        return provideAuthUserProfileManager;
    }

    @Override
    public UserProfileRepository get() {
        return provideAuthUserProfileManager((CmtCoreHolder) this.dependencyProvider.get());
    }
}
