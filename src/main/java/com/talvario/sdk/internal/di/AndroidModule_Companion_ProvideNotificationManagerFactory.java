/*
 * Supplies a NotificationManager to Dagger: get takes a Context from contextProvider and passes it
 * to provideNotificationManager, which asks AndroidModule.Companion for the service.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.NotificationManager;
import android.content.Context;

public final class AndroidModule_Companion_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvideNotificationManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    /**
     * Each call wraps the given provider in a new factory instance; no caching happens here.
     */
    public static AndroidModule_Companion_ProvideNotificationManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvideNotificationManagerFactory(provider);
    }

    public static NotificationManager provideNotificationManager(Context context) {
        NotificationManager notificationManager = AndroidModule.Companion.provideNotificationManager(context);
        // A null result from the module raises a NullPointerException here, so injected
        // NotificationManager fields are not left null.
        Preconditions.checkNotNullFromProvides(notificationManager);
        return notificationManager;
    }

    @Override
    public NotificationManager get() {
        return provideNotificationManager((Context) this.contextProvider.get());
    }
}
