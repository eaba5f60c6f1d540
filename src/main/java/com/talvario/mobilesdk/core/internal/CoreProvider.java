/*
 * Dagger factory whose get() always returns the PiiRedacter singleton; the factory itself is
 * shared through one holder instance.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;

public final class CoreProvider implements Factory {

    public static final class InstanceHolder {
        public static final CoreProvider INSTANCE = new CoreProvider();
    }

    @Override
    public final Object get() {
        return PiiRedacter.INSTANCE;
    }
}
