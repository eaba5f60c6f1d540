/*
 * Builds PostDeviceSettingsTriggerImpl objects for Dagger from two providers, one for a
 * CrashDetectionStatusSource and one for a SyncherAccessor. Wiring code can call create to get the
 * factory, or newInstance to build an object directly. get pulls both dependencies from their
 * providers and passes them to newInstance.
 */
package com.talvario.sdk.internal.devicesettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;
import com.talvario.sdk.SyncherAccessor;

public final class PostDeviceSettingsTriggerImpl_Factory implements Factory<PostDeviceSettingsTriggerImpl> {
    /**
     * Holds the CrashDetectionStatusSource provider despite its name. Both fields are raw
     * Provider, so get casts each result.
     */
    private final Provider settingsProvider;
    private final Provider syncherAccessorProvider;

    public PostDeviceSettingsTriggerImpl_Factory(Provider<CrashDetectionStatusSource> provider, Provider<SyncherAccessor> provider2) {
        this.settingsProvider = provider;
        this.syncherAccessorProvider = provider2;
    }

    public static PostDeviceSettingsTriggerImpl_Factory create(Provider<CrashDetectionStatusSource> provider, Provider<SyncherAccessor> provider2) {
        return new PostDeviceSettingsTriggerImpl_Factory(provider, provider2);
    }

    public static PostDeviceSettingsTriggerImpl newInstance(CrashDetectionStatusSource internalCrashSettings, SyncherAccessor syncherAccessor) {
        return new PostDeviceSettingsTriggerImpl(internalCrashSettings, syncherAccessor);
    }

    @Override
    public PostDeviceSettingsTriggerImpl get() {
        return newInstance((CrashDetectionStatusSource) this.settingsProvider.get(), (SyncherAccessor) this.syncherAccessorProvider.get());
    }
}
