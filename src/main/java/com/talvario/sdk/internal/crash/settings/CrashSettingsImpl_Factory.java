/*
 * Creates a CrashSettingsImpl from a CrashDetectionStatusSource and a kotlinx CoroutineScope,
 * resolving both providers again on every get() call.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;

import kotlinx.coroutines.CoroutineScope;

public final class CrashSettingsImpl_Factory implements Factory<CrashSettingsImpl> {
    private final Provider<CoroutineScope> scopeProvider;
    private final Provider<CrashDetectionStatusSource> settingsProvider;

    /**
     * The status source comes first and the scope second, matching the CrashSettingsImpl
     * constructor. The reverse field declaration order has no effect on construction.
     */
    public CrashSettingsImpl_Factory(Provider<CrashDetectionStatusSource> provider, Provider<CoroutineScope> provider2) {
        this.settingsProvider = provider;
        this.scopeProvider = provider2;
    }

    public static CrashSettingsImpl_Factory create(Provider<CrashDetectionStatusSource> provider, Provider<CoroutineScope> provider2) {
        return new CrashSettingsImpl_Factory(provider, provider2);
    }

    public static CrashSettingsImpl newInstance(CrashDetectionStatusSource crashDetectionStatusSource, CoroutineScope coroutineScope) {
        return new CrashSettingsImpl(crashDetectionStatusSource, coroutineScope);
    }

    @Override
    public CrashSettingsImpl get() {
        // Both providers are queried again for each instance, so whether instances share one scope
        // depends on how the CoroutineScope provider is bound.
        return newInstance(this.settingsProvider.get(), this.scopeProvider.get());
    }
}
