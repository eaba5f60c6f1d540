/*
 * Supplies an OkHttpClient built from CmtCore by OneCmtCoreModule.Companion.provideOkHttpClient.
 * Unlike most factories here it depends on CmtCore directly rather than on CmtCoreHolder, so it
 * does not need the holder conversion to run first.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.CmtCore;

import okhttp3.OkHttpClient;

public final class OneCmtCoreModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(Provider<CmtCore> cmtCoreProvider) {
        this.provider = cmtCoreProvider;
    }

    @Override
    public OkHttpClient get() {
        // The factory itself caches nothing, so each get() goes through the module method again.
        return provideOkHttpClient((CmtCore) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideOkHttpClientFactory create(Provider<CmtCore> cmtCoreProvider) {
        return new OneCmtCoreModule_Companion_ProvideOkHttpClientFactory(cmtCoreProvider);
    }

    public static OkHttpClient provideOkHttpClient(CmtCore cmtCore) {
        OkHttpClient provideOkHttpClient = OneCmtCoreModule.Companion.provideOkHttpClient(cmtCore);
        Preconditions.checkNotNullFromProvides(provideOkHttpClient);
        return provideOkHttpClient;
    }
}
