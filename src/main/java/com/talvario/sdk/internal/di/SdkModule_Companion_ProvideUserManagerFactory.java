/*
 * Builds the UserManager from an Android Context through SdkModule.Companion.provideUserManager:
 * get() resolves the Context from its provider, runs the module method and returns the result once
 * it passes the non-null check.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.UserManager;

/**
 * Supplies a UserManager from a Context. The type is com.talvario.sdk.UserManager, not the
 * Android system service with the same simple name.
 */
public final class SdkModule_Companion_ProvideUserManagerFactory implements Factory<UserManager> {
    private final Provider contextProvider;

    public SdkModule_Companion_ProvideUserManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserManager get() {
        return provideUserManager((Context) this.contextProvider.get());
    }

    /**
     * Returns a new factory on each call, like the constructor; only the Gson factory in this
     * package reuses one instance.
     */
    public static SdkModule_Companion_ProvideUserManagerFactory create(Provider<Context> contextProvider) {
        return new SdkModule_Companion_ProvideUserManagerFactory(contextProvider);
    }

    public static UserManager provideUserManager(Context context) {
        UserManager provideUserManager = SdkModule.Companion.provideUserManager(context);
        // Throws NullPointerException if the module returns null.
        Preconditions.checkNotNullFromProvides(provideUserManager);
        return provideUserManager;
    }
}
