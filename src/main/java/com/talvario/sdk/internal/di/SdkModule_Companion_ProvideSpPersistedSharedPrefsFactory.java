/*
 * Supplies a SharedPreferences instance chosen by
 * SdkModule.Companion.provideSpPersistedSharedPrefs from a Context. Another factory here, for
 * provideSpSharedPrefs, has the same binding type, so which one a consumer receives is decided by
 * the component's wiring, not by type alone. This class itself only resolves the Context, calls
 * the module and null-checks the result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory implements Factory<SharedPreferences> {
    private final Provider contextProvider;

    public SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSpPersistedSharedPrefs((Context) this.contextProvider.get());
    }

    public static SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory create(Provider<Context> contextProvider) {
        return new SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory(contextProvider);
    }

    public static SharedPreferences provideSpPersistedSharedPrefs(Context context) {
        SharedPreferences provideSpPersistedSharedPrefs = SdkModule.Companion.provideSpPersistedSharedPrefs(context);
        // Throws NullPointerException if no preferences object is returned.
        Preconditions.checkNotNullFromProvides(provideSpPersistedSharedPrefs);
        return provideSpPersistedSharedPrefs;
    }
}
