/*
 * Supplies a CmsProvider built from an Android Context by SdkModule.Companion.provideCmsProvider.
 * Each get() resolves the Context from its provider, runs the module method and null-checks the
 * result, so the factory keeps no instance.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.cms.CmsProvider;

public final class SdkModule_Companion_ProvideCmsProviderFactory implements Factory<CmsProvider> {
    private final Provider contextProvider;

    public SdkModule_Companion_ProvideCmsProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CmsProvider get() {
        return provideCmsProvider((Context) this.contextProvider.get());
    }

    public static SdkModule_Companion_ProvideCmsProviderFactory create(Provider<Context> contextProvider) {
        return new SdkModule_Companion_ProvideCmsProviderFactory(contextProvider);
    }

    public static CmsProvider provideCmsProvider(Context context) {
        CmsProvider provideCmsProvider = SdkModule.Companion.provideCmsProvider(context);
        // A null CmsProvider throws NullPointerException here, so failures surface at injection
        // rather than at first use.
        Preconditions.checkNotNullFromProvides(provideCmsProvider);
        return provideCmsProvider;
    }
}
