/*
 * Supplies an AppInfoManager to Dagger by passing a CmtCore from the injected provider to
 * OneCmtCoreModule.Companion.provideAppInfoManager. get and the static method share the same path.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;

public final class OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory implements Factory<AppInfoManager> {
    /**
     * Raw Provider of CmtCore, so get casts its value.
     */
    private final Provider cmtCoreProvider;

    public OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(Provider<CmtCore> provider) {
        this.cmtCoreProvider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory create(Provider<CmtCore> provider) {
        return new OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory(provider);
    }

    public static AppInfoManager provideAppInfoManager(CmtCore cmtCore) {
        AppInfoManager provideAppInfoManager = OneCmtCoreModule.Companion.provideAppInfoManager(cmtCore);
        // A null manager from the module throws NullPointerException here, so no null
        // AppInfoManager is injected.
        Preconditions.checkNotNullFromProvides(provideAppInfoManager);
        return provideAppInfoManager;
    }

    @Override
    public AppInfoManager get() {
        return provideAppInfoManager((CmtCore) this.cmtCoreProvider.get());
    }
}
