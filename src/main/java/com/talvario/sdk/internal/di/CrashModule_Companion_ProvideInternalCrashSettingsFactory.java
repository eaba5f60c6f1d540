/*
 * Supplies a CrashDetectionStatusSource to Dagger by handing an InternalCrashSettingsFactory,
 * taken from the injected provider, to CrashModule.Companion.provideInternalCrashSettings. The
 * same type is what PostDeviceSettingsTriggerImpl_Factory takes as its first provider. get and the
 * static method share one path through the null check.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactory;

public final class CrashModule_Companion_ProvideInternalCrashSettingsFactory implements Factory<CrashDetectionStatusSource> {
    private final Provider internalCrashSettingsFactoryProvider;

    public CrashModule_Companion_ProvideInternalCrashSettingsFactory(Provider<InternalCrashSettingsFactory> provider) {
        this.internalCrashSettingsFactoryProvider = provider;
    }

    public static CrashModule_Companion_ProvideInternalCrashSettingsFactory create(Provider<InternalCrashSettingsFactory> provider) {
        return new CrashModule_Companion_ProvideInternalCrashSettingsFactory(provider);
    }

    public static CrashDetectionStatusSource provideInternalCrashSettings(InternalCrashSettingsFactory internalCrashSettingsFactory) {
        CrashDetectionStatusSource provideInternalCrashSettings = CrashModule.Companion.provideInternalCrashSettings(internalCrashSettingsFactory);
        // A null result from the module causes a NullPointerException here, so consumers of this
        // binding get a non-null source or an exception.
        Preconditions.checkNotNullFromProvides(provideInternalCrashSettings);
        return provideInternalCrashSettings;
    }

    @Override
    public CrashDetectionStatusSource get() {
        return provideInternalCrashSettings((InternalCrashSettingsFactory) this.internalCrashSettingsFactoryProvider.get());
    }
}
