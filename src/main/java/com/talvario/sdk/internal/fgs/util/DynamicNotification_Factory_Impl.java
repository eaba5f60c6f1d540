package com.talvario.sdk.internal.fgs.util;

import D9.d_2;
import D9.g_2;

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
    public static R9.a_2<DynamicNotification.Factory> create(DynamicNotification_Factory delegateFactory) {
        return d_2.a(new DynamicNotification_Factory_Impl(delegateFactory));
    }

    public static g_2<DynamicNotification.Factory> createFactoryProvider(DynamicNotification_Factory delegateFactory) {
        return d_2.a(new DynamicNotification_Factory_Impl(delegateFactory));
    }
}
