/*
 * Supplies a PackageManager to Dagger by resolving a Context from its provider on each get call
 * and handing it to AndroidModule.Companion.providePackageManager.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AndroidModule_Companion_ProvidePackageManagerFactory implements Factory<PackageManager> {
    /**
     * Raw Provider, so get casts its result to Context.
     */
    private final Provider contextProvider;

    public AndroidModule_Companion_ProvidePackageManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static AndroidModule_Companion_ProvidePackageManagerFactory create(Provider<Context> provider) {
        return new AndroidModule_Companion_ProvidePackageManagerFactory(provider);
    }

    public static PackageManager providePackageManager(Context context) {
        PackageManager packageManager = AndroidModule.Companion.providePackageManager(context);
        // checkNotNullFromProvides throws a NullPointerException on a null module result, so the
        // method returns only a non-null PackageManager.
        Preconditions.checkNotNullFromProvides(packageManager);
        return packageManager;
    }

    @Override
    public PackageManager get() {
        return providePackageManager((Context) this.contextProvider.get());
    }
}
