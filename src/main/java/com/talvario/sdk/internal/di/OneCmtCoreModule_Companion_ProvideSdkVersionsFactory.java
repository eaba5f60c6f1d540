/*
 * Supplies an SdkInfoRegistry obtained from a CmtCoreHolder through
 * OneCmtCoreModule.Companion.provideSdkVersions. It resolves the holder from its provider on each
 * get() call and null-checks the result before returning it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry;

public final class OneCmtCoreModule_Companion_ProvideSdkVersionsFactory implements Factory<SdkInfoRegistry> {
    /**
     * Holds the Provider<CmtCoreHolder> given to the constructor; it is stored raw, so get() has
     * to cast.
     */
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public SdkInfoRegistry get() {
        return provideSdkVersions((CmtCoreHolder) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideSdkVersionsFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideSdkVersionsFactory(cmtCoreHolderProvider);
    }

    public static SdkInfoRegistry provideSdkVersions(CmtCoreHolder cmtCore) {
        SdkInfoRegistry provideSdkVersions = OneCmtCoreModule.Companion.provideSdkVersions(cmtCore);
        // Throws NullPointerException if the module method yields null.
        Preconditions.checkNotNullFromProvides(provideSdkVersions);
        return provideSdkVersions;
    }
}
