/*
 * Provider that returns a new AndroidKeyStoreProvider on each get(); its holder keeps one shared
 * instance, created when the holder class is first used.
 */
package com.talvario.mobilesdk.util.internal;

import javax.inject.Provider;

public final class DefaultUtilityProvider implements Provider {
    @Override
    public final Object get() {
        return new AndroidKeyStoreProvider();
    }

    public static final class SingletonHolder {
        public static final DefaultUtilityProvider INSTANCE = new DefaultUtilityProvider();
    }
}
