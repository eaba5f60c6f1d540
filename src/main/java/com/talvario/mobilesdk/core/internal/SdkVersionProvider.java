/*
 * Dagger factory whose get() returns a fixed SDK version string after touching SdkConfig's
 * companion.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;

public final class SdkVersionProvider implements Factory {

    public static final class InstanceHolder {
        public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();
    }

    @Override
    public final Object get() {
        SdkConfig.Companion.getClass();
        return "8.3.0";
    }
}
