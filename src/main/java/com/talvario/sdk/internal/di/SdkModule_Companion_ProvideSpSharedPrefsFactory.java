/*
 * Supplies a SharedPreferences instance from SdkModule.Companion.provideSpSharedPrefs given a
 * Context. It shares its binding type with the provideSpPersistedSharedPrefs factory, so swapping
 * the two in the wiring would compile without complaint. get() resolves the Context, calls the
 * module method and rejects a null result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkModule_Companion_ProvideSpSharedPrefsFactory implements Factory<SharedPreferences> {
    private final Provider contextProvider;

    public SdkModule_Companion_ProvideSpSharedPrefsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSpSharedPrefs((Context) this.contextProvider.get());
    }

    public static SdkModule_Companion_ProvideSpSharedPrefsFactory create(Provider<Context> contextProvider) {
        return new SdkModule_Companion_ProvideSpSharedPrefsFactory(contextProvider);
    }

    public static SharedPreferences provideSpSharedPrefs(Context context) {
        SharedPreferences provideSpSharedPrefs = SdkModule.Companion.provideSpSharedPrefs(context);
        // Throws NullPointerException on a null result.
        Preconditions.checkNotNullFromProvides(provideSpSharedPrefs);
        return provideSpSharedPrefs;
    }
}
