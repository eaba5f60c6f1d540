/*
 * Dagger factory with no dependencies: each get() returns a new UatSourceImpl, and
 * SingletonHolder.INSTANCE shares one factory.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uat;

import dagger.internal.Factory;

public final class UatSourceProvider implements Factory {

    @Override
    public final Object get() {
        return new UatSourceImpl();
    }

    public static final class SingletonHolder {
        public static final UatSourceProvider INSTANCE = new UatSourceProvider();
    }
}
