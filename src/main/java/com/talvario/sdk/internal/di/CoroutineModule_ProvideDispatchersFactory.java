/*
 * Supplies the SDK's Dispatchers object to Dagger from CoroutineModule.INSTANCE. It needs no
 * inputs, so one stateless factory instance is shared.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvario.sdk.util.Dispatchers;

public final class CoroutineModule_ProvideDispatchersFactory implements Factory<Dispatchers> {

    /**
     * Holder class: the JVM creates the shared instance only when InstanceHolder is first used,
     * which is the first create call. Class initialization makes that creation thread-safe.
     */
    public abstract static class InstanceHolder {
        private static final CoroutineModule_ProvideDispatchersFactory instance = new CoroutineModule_ProvideDispatchersFactory();

        public static CoroutineModule_ProvideDispatchersFactory getInstance() {
            return instance;
        }
    }

    public static CoroutineModule_ProvideDispatchersFactory create() {
        return InstanceHolder.getInstance();
    }

    public static Dispatchers provideDispatchers() {
        Dispatchers provideDispatchers = CoroutineModule.INSTANCE.provideDispatchers();
        Preconditions.checkNotNullFromProvides(provideDispatchers);
        return provideDispatchers;
    }

    @Override
    public Dispatchers get() {
        return provideDispatchers();
    }
}
