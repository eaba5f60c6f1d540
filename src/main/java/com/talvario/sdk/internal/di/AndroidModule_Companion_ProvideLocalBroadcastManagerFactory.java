/*
 * Supplies a LocalBroadcastManager to Dagger by passing a Context from the injected provider to
 * AndroidModule.Companion.provideLocalBroadcastManager. get and the static
 * provideLocalBroadcastManager share one path, so both apply the same non-null rule to the
 * module's result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;

public final class AndroidModule_Companion_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_ProvideLocalBroadcastManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvideLocalBroadcastManagerFactory(provider);
    }

    public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
        LocalBroadcastManager localBroadcastManager = AndroidModule.Companion.provideLocalBroadcastManager(context);
        // Throws NullPointerException if the module returned null, so a missing manager fails here
        // at injection time rather than later at first use.
        Preconditions.checkNotNullFromProvides(localBroadcastManager);
        return localBroadcastManager;
    }

    @Override
    public LocalBroadcastManager get() {
        return provideLocalBroadcastManager((Context) this.contextProvider.get());
    }
}
