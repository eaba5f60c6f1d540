/*
 * Supplies an EventStore obtained from a CmtCoreHolder through
 * OneCmtCoreModule.Companion.provideSessionActivator. On every get() call the holder is resolved
 * from the stored provider and passed to the module method, and the result is null-checked before
 * it is returned.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.core.internal.EventStore;

public final class OneCmtCoreModule_Companion_ProvideSessionActivatorFactory implements Factory<EventStore> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public EventStore get() {
        return provideSessionActivator((CmtCoreHolder) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideSessionActivatorFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideSessionActivatorFactory(cmtCoreHolderProvider);
    }

    /**
     * Callable without a factory instance when a CmtCoreHolder is already at hand; throws
     * NullPointerException if the module returns null.
     */
    public static EventStore provideSessionActivator(CmtCoreHolder cmtCore) {
        EventStore provideSessionActivator = OneCmtCoreModule.Companion.provideSessionActivator(cmtCore);
        Preconditions.checkNotNullFromProvides(provideSessionActivator);
        return provideSessionActivator;
    }
}
