/*
 * Supplies an AuthenticationManager to Dagger: get takes a CmtCore from cmtCoreProvider and passes
 * it through provideAuthenticationManager, which delegates to OneCmtCoreModule.Companion.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

public final class OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
    private final Provider cmtCoreProvider;

    public OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(Provider<CmtCore> provider) {
        this.cmtCoreProvider = provider;
    }

    /**
     * Returns a new factory around the given provider on each call; nothing is cached here.
     */
    public static OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory create(Provider<CmtCore> provider) {
        return new OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory(provider);
    }

    public static AuthenticationManager provideAuthenticationManager(CmtCore cmtCore) {
        AuthenticationManager provideAuthenticationManager = OneCmtCoreModule.Companion.provideAuthenticationManager(cmtCore);
        // checkNotNullFromProvides throws NullPointerException on a null module result, so this
        // method hands out only a non-null AuthenticationManager.
        Preconditions.checkNotNullFromProvides(provideAuthenticationManager);
        return provideAuthenticationManager;
    }

    @Override
    public AuthenticationManager get() {
        return provideAuthenticationManager((CmtCore) this.cmtCoreProvider.get());
    }
}
