/*
 * Supplies a LeveledLogger taken from a CmtCoreHolder: get() resolves the holder through the
 * stored provider, passes it to OneCmtCoreModule.Companion.provideCmtLogger and returns the
 * result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger;

public final class OneCmtCoreModule_Companion_ProvideCmtLoggerFactory implements Factory<LeveledLogger> {
    /**
     * The field is raw-typed, so get() must cast what it returns; the constructor only accepts a
     * Provider<CmtCoreHolder>.
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtLoggerFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public LeveledLogger get() {
        return provideCmtLogger((CmtCoreHolder) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideCmtLoggerFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideCmtLoggerFactory(cmtCoreHolderProvider);
    }

    public static LeveledLogger provideCmtLogger(CmtCoreHolder cmtCore) {
        LeveledLogger provideCmtLogger = OneCmtCoreModule.Companion.provideCmtLogger(cmtCore);
        // A null logger fails here with NullPointerException rather than later at a use site.
        Preconditions.checkNotNullFromProvides(provideCmtLogger);
        return provideCmtLogger;
    }
}
