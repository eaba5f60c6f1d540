/*
 * Supplies a WifiManager to Dagger: get fetches a Context from contextProvider and routes it
 * through provideWifiManager, which delegates to AndroidModule.Companion.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class AndroidModule_Companion_ProvideWifiManagerFactory implements Factory<WifiManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvideWifiManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_ProvideWifiManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvideWifiManagerFactory(provider);
    }

    /**
     * Static, so wiring code that already holds a Context can build the manager without a factory
     * object.
     */
    public static WifiManager provideWifiManager(Context context) {
        WifiManager wifiManager = AndroidModule.Companion.provideWifiManager(context);
        // If the module returns null this throws a NullPointerException, so callers never receive
        // a null WifiManager from this factory.
        Preconditions.checkNotNullFromProvides(wifiManager);
        return wifiManager;
    }

    @Override
    public WifiManager get() {
        return provideWifiManager((Context) this.contextProvider.get());
    }
}
