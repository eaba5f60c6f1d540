/*
 * Supplies a CrashHolder to Dagger by passing a CmtCrashFactory and a CmtCrashConfigurationFactory
 * to CrashModule.Companion.provideCmtCrash. get resolves both from their providers on each call.
 * It goes through the same static method as direct callers, so the non-null check applies on both
 * paths.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashHolder;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactory;
import com.talvario.sdk.internal.crash.CmtCrashFactory;

public final class CrashModule_Companion_ProvideCmtCrashFactory implements Factory<CrashHolder> {
    private final Provider crashConfigurationFactoryProvider;
    private final Provider crashFactoryProvider;

    /**
     * The first argument feeds crashFactoryProvider and the second feeds
     * crashConfigurationFactoryProvider, the reverse of the field declaration order. create passes
     * them in the same order as this constructor.
     */
    public CrashModule_Companion_ProvideCmtCrashFactory(Provider<CmtCrashFactory> provider, Provider<CmtCrashConfigurationFactory> provider2) {
        this.crashFactoryProvider = provider;
        this.crashConfigurationFactoryProvider = provider2;
    }

    public static CrashModule_Companion_ProvideCmtCrashFactory create(Provider<CmtCrashFactory> provider, Provider<CmtCrashConfigurationFactory> provider2) {
        return new CrashModule_Companion_ProvideCmtCrashFactory(provider, provider2);
    }

    public static CrashHolder provideCmtCrash(CmtCrashFactory cmtCrashFactory, CmtCrashConfigurationFactory cmtCrashConfigurationFactory) {
        CrashHolder provideCmtCrash = CrashModule.Companion.provideCmtCrash(cmtCrashFactory, cmtCrashConfigurationFactory);
        Preconditions.checkNotNullFromProvides(provideCmtCrash);
        return provideCmtCrash;
    }

    @Override
    public CrashHolder get() {
        // The crash factory is fetched before the configuration factory, matching
        // provideCmtCrash's parameter order.
        return provideCmtCrash((CmtCrashFactory) this.crashFactoryProvider.get(), (CmtCrashConfigurationFactory) this.crashConfigurationFactoryProvider.get());
    }
}
