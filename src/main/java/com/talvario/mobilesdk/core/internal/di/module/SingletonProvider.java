package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;

import za.n_2;

public final class SingletonProvider implements Factory {

    /**
     * Holder idiom: INSTANCE is built on first access to SingletonHolder.
     */
    public static final class SingletonHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    @Override
    public final Object get() {
        return n_2.a(c$a.q);
    }

}
