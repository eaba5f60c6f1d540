package com.talvario.mobilesdk.core.internal.di.module;

import D9.c_2;

import za.n_2;

public final class SingletonProvider implements c_2 {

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
