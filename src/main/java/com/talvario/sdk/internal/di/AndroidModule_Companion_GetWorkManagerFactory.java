/*
 * Supplies Android's WorkManager to Dagger by asking AndroidModule.Companion for it, using a
 * Context taken from the injected provider. get resolves the Context and delegates to the static
 * getWorkManager, so both paths go through the same null check.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import androidx.work.WorkManager;

public final class AndroidModule_Companion_GetWorkManagerFactory implements Factory<WorkManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_GetWorkManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_GetWorkManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_GetWorkManagerFactory(provider);
    }

    /**
     * The module result is handed out only after it has passed
     * Preconditions.checkNotNullFromProvides.
     */
    public static WorkManager getWorkManager(Context context) {
        WorkManager workManager = AndroidModule.Companion.getWorkManager(context);
        Preconditions.checkNotNullFromProvides(workManager);
        return workManager;
    }

    @Override
    public WorkManager get() {
        // The Context is read from contextProvider on every call. The field is a raw Provider, so
        // the cast is needed.
        return getWorkManager((Context) this.contextProvider.get());
    }
}
