/*
 * Supplies an AlarmManager to Dagger: get fetches a Context from its provider and hands it to
 * provideAlarmManager, which delegates to AndroidModule.Companion.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.app.AlarmManager;
import android.content.Context;

public final class AndroidModule_Companion_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvideAlarmManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_ProvideAlarmManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvideAlarmManagerFactory(provider);
    }

    public static AlarmManager provideAlarmManager(Context context) {
        AlarmManager alarmManager = AndroidModule.Companion.provideAlarmManager(context);
        // A null from the module method makes checkNotNullFromProvides throw a
        // NullPointerException, so callers of get and provideAlarmManager receive either a
        // non-null AlarmManager or an exception.
        Preconditions.checkNotNullFromProvides(alarmManager);
        return alarmManager;
    }

    @Override
    public AlarmManager get() {
        return provideAlarmManager((Context) this.contextProvider.get());
    }
}
