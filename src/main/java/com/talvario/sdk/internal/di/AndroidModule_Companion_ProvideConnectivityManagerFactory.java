/*
 * Supplies a ConnectivityManager to Dagger. get resolves a Context through contextProvider and
 * routes it through the static provideConnectivityManager, which asks AndroidModule.Companion for
 * the service and rejects a null result. create builds a new factory around the given provider on
 * each call.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.net.ConnectivityManager;

public final class AndroidModule_Companion_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvideConnectivityManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_ProvideConnectivityManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvideConnectivityManagerFactory(provider);
    }

    /**
     * The value from AndroidModule is returned only after Preconditions.checkNotNullFromProvides has
     * been applied to it.
     */
    public static ConnectivityManager provideConnectivityManager(Context context) {
        ConnectivityManager connectivityManager = AndroidModule.Companion.provideConnectivityManager(context);
        Preconditions.checkNotNullFromProvides(connectivityManager);
        return connectivityManager;
    }

    @Override
    public ConnectivityManager get() {
        // contextProvider is a raw Provider, so this cast restores the Context type that the
        // constructor's parameter guaranteed.
        return provideConnectivityManager((Context) this.contextProvider.get());
    }
}
