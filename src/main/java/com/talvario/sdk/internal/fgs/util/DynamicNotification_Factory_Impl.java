package com.talvario.sdk.internal.fgs.util;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import b6.a_2;

/**
 * Exposes the delegate through DynamicNotification.Factory, so callers pass only the per-call
 * argument.
 */
public final class DynamicNotification_Factory_Impl implements DynamicNotification.Factory {
    private final DynamicNotification_Factory delegateFactory;

    public DynamicNotification_Factory_Impl(DynamicNotification_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DynamicNotification create(a_2 assistedArgument) {
        return this.delegateFactory.get(assistedArgument);
    }

    /**
     * Both static methods wrap a new adapter in the same way and differ only in declared return
     * type.
     */
    public static javax.inject.Provider<DynamicNotification.Factory> create(DynamicNotification_Factory delegateFactory) {
        return InstanceFactory.create(new DynamicNotification_Factory_Impl(delegateFactory));
    }

    public static Provider<DynamicNotification.Factory> createFactoryProvider(DynamicNotification_Factory delegateFactory) {
        return InstanceFactory.create(new DynamicNotification_Factory_Impl(delegateFactory));
    }
}
