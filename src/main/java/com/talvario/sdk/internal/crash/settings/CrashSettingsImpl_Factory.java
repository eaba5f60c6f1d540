package com.talvario.sdk.internal.crash.settings;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;

import kotlinx.coroutines.CoroutineScope;

public final class CrashSettingsImpl_Factory implements c_2<CrashSettingsImpl> {
    private final a_2<CoroutineScope> scopeProvider;
    private final a_2<CrashDetectionStatusSource> settingsProvider;

    /**
     * The status source comes first and the coroutine scope second, the reverse of the field
     * order; get() passes them in this order.
     */
    public CrashSettingsImpl_Factory(a_2<CrashDetectionStatusSource> provider, a_2<CoroutineScope> provider2) {
        this.settingsProvider = provider;
        this.scopeProvider = provider2;
    }

    public static CrashSettingsImpl_Factory create(a_2<CrashDetectionStatusSource> provider, a_2<CoroutineScope> provider2) {
        return new CrashSettingsImpl_Factory(provider, provider2);
    }

    /**
     * A new settings object is made on each call, with whatever scope the provider supplies at
     * that time.
     */
    public static CrashSettingsImpl newInstance(CrashDetectionStatusSource crashDetectionStatusSource, CoroutineScope coroutineScope) {
        return new CrashSettingsImpl(crashDetectionStatusSource, coroutineScope);
    }

    @Override
    public CrashSettingsImpl get() {
        return newInstance(this.settingsProvider.get(), this.scopeProvider.get());
    }
}
