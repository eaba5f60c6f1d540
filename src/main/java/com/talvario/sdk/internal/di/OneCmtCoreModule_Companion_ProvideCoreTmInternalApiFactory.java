/*
 * Converts the public CmtCore into the CmtCoreHolder that several other factories in this package
 * take as their input, using OneCmtCoreModule.Companion.provideCoreTmInternalApi. Each get()
 * resolves CmtCore from the provider and runs the conversion again.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.internal.CmtCoreHolder;

public final class OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory implements Factory<CmtCoreHolder> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(Provider<CmtCore> cmtCoreProvider) {
        this.provider = cmtCoreProvider;
    }

    @Override
    public CmtCoreHolder get() {
        return provideCoreTmInternalApi((CmtCore) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory create(Provider<CmtCore> cmtCoreProvider) {
        return new OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory(cmtCoreProvider);
    }

    /**
     * Static entry point that skips the provider; the null check below makes a null holder fail
     * here instead of inside a downstream factory.
     */
    public static CmtCoreHolder provideCoreTmInternalApi(CmtCore cmtCore) {
        CmtCoreHolder provideCoreTmInternalApi = OneCmtCoreModule.Companion.provideCoreTmInternalApi(cmtCore);
        Preconditions.checkNotNullFromProvides(provideCoreTmInternalApi);
        return provideCoreTmInternalApi;
    }
}
