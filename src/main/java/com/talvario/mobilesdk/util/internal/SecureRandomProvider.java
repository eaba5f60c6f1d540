/*
 * Provider that returns a new SecureRandom on each get(); the holder's shared INSTANCE keeps no
 * state.
 */
package com.talvario.mobilesdk.util.internal;

import javax.inject.Provider;

import java.security.SecureRandom;

public final class SecureRandomProvider implements Provider {
    @Override
    public final Object get() {
        // Reading the static Companion field ensures SecurityUtils is initialized first; the
        // returned Class is discarded.
        SecurityUtils.Companion.getClass();
        return new SecureRandom();
    }

    public static final class SingletonHolder {
        public static final SecureRandomProvider INSTANCE = new SecureRandomProvider();
    }
}
