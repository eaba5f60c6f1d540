package com.talvario.mobilesdk.core.internal;

import D9.c_2;

public final class CoreProvider implements c_2 {

    public static final class InstanceHolder {
        public static final CoreProvider INSTANCE = new CoreProvider();
    }

    @Override
    public final Object get() {
        // Every call returns the same PiiRedacter singleton.
        return PiiRedacter.INSTANCE;
    }
}
