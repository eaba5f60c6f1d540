/*
 * Supplies a DeviceEventsManagerInterface built by SdkModule.Companion.provideDeviceEventsManager
 * from an Android Context, an InternalConfiguration and a TupleWriter. Unlike the two
 * bootstrapper-style factories in this package, it resolves every dependency before calling the
 * module, so all three exist whether or not the module uses them.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

public final class SdkModule_Companion_ProvideDeviceEventsManagerFactory implements Factory<DeviceEventsManagerInterface> {
    private final Provider configurationProvider;
    private final Provider contextProvider;
    private final Provider writerProvider;

    /**
     * Takes the providers in the order context, configuration, writer, which is the same order the
     * module method expects its arguments.
     */
    public SdkModule_Companion_ProvideDeviceEventsManagerFactory(Provider<Context> contextProvider, Provider<InternalConfiguration> configurationProvider, Provider<TupleWriter> writerProvider) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.writerProvider = writerProvider;
    }

    @Override
    public DeviceEventsManagerInterface get() {
        // Arguments are resolved left to right: Context, then configuration, then writer. Each
        // provider is asked afresh on every get().
        return provideDeviceEventsManager((Context) this.contextProvider.get(), (InternalConfiguration) this.configurationProvider.get(), (TupleWriter) this.writerProvider.get());
    }

    public static SdkModule_Companion_ProvideDeviceEventsManagerFactory create(Provider<Context> contextProvider, Provider<InternalConfiguration> configurationProvider, Provider<TupleWriter> writerProvider) {
        return new SdkModule_Companion_ProvideDeviceEventsManagerFactory(contextProvider, configurationProvider, writerProvider);
    }

    public static DeviceEventsManagerInterface provideDeviceEventsManager(Context context, InternalConfiguration configuration, TupleWriter writer) {
        DeviceEventsManagerInterface provideDeviceEventsManager = SdkModule.Companion.provideDeviceEventsManager(context, configuration, writer);
        // A null manager throws NullPointerException here rather than reaching the component
        // graph.
        Preconditions.checkNotNullFromProvides(provideDeviceEventsManager);
        return provideDeviceEventsManager;
    }
}
