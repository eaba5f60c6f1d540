package com.talvario.mobilesdk.core.internal;

import D9.c_2;

public final class SdkVersionProvider implements c_2 {

    public static final class InstanceHolder {
        public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();
    }

    @Override
    public final Object get() {
        // Reading the companion initialises SdkConfig; the returned version is a constant.
        SdkConfig.Companion.getClass();
        return "8.3.0";
    }
}
