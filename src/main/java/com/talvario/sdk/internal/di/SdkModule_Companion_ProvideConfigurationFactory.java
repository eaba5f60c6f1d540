/*
 * Supplies the Configuration from an Android Context through
 * SdkModule.Companion.provideConfiguration. get() resolves the Context, calls the module method
 * and rejects a null result; create() is a plain wrapper around the constructor.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

public final class SdkModule_Companion_ProvideConfigurationFactory implements Factory<Configuration> {
    /**
     * Raw Provider holding the Provider<Context> passed in; get() casts its value back to Context.
     */
    private final Provider contextProvider;

    public SdkModule_Companion_ProvideConfigurationFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Configuration get() {
        return provideConfiguration((Context) this.contextProvider.get());
    }

    public static SdkModule_Companion_ProvideConfigurationFactory create(Provider<Context> contextProvider) {
        return new SdkModule_Companion_ProvideConfigurationFactory(contextProvider);
    }

    public static Configuration provideConfiguration(Context context) {
        Configuration provideConfiguration = SdkModule.Companion.provideConfiguration(context);
        // Throws NullPointerException if the module method returns null.
        Preconditions.checkNotNullFromProvides(provideConfiguration);
        return provideConfiguration;
    }
}
