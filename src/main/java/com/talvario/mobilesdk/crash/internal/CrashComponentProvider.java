/*
 * Dagger factory whose get passes the crash component binding to za.n_2.a and returns that call's
 * result; the single shared factory instance lives in InstanceHolder.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Factory;

public final class CrashComponentProvider implements Factory {
    @Override
    public final Object get() {
        return za.n_2.a(CrashModule.Bindings.crashComponent);
    }

    public static final class InstanceHolder {
        public static final CrashComponentProvider INSTANCE = new CrashComponentProvider();
    }
}
