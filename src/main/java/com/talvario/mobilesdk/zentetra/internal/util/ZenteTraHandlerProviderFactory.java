package com.talvario.mobilesdk.zentetra.internal.util;

import dagger.internal.Factory;

/**
 * The factory is stateless. The holder's INSTANCE can be shared, but each get() returns a new
 * ZenteTraHandlerProvider.
 */
public final class ZenteTraHandlerProviderFactory implements Factory {
    @Override
    public final Object get() {
        return new ZenteTraHandlerProvider();
    }

    public static final class SingletonHolder {
        public static final ZenteTraHandlerProviderFactory INSTANCE = new ZenteTraHandlerProviderFactory();
    }
}
