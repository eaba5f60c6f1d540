/*
 * Builds a SessionInfoProvider for injection by resolving a CmtCoreHolder from the injected
 * provider and handing it to OneCmtCoreModule.Companion.provideCmtIdProvider. Each get() call
 * resolves the holder again and repeats the module call, because the factory keeps no instance of
 * its own.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider;

public final class OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory implements Factory<SessionInfoProvider> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public SessionInfoProvider get() {
        return provideCmtIdProvider((CmtCoreHolder) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory(cmtCoreHolderProvider);
    }

    public static SessionInfoProvider provideCmtIdProvider(CmtCoreHolder cmtCore) {
        SessionInfoProvider provideCmtIdProvider = OneCmtCoreModule.Companion.provideCmtIdProvider(cmtCore);
        // Throws NullPointerException if the module method returned null, so a null never reaches
        // a consumer.
        Preconditions.checkNotNullFromProvides(provideCmtIdProvider);
        return provideCmtIdProvider;
    }
}
