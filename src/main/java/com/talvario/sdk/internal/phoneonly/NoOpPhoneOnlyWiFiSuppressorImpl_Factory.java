/*
 * Supplies NoOpPhoneOnlyWiFiSuppressorImpl objects through Dagger's Factory interface. The factory
 * needs no dependencies, so create() returns one shared factory held in InstanceHolder, while each
 * get() builds a new object.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

public final class NoOpPhoneOnlyWiFiSuppressorImpl_Factory implements Factory<NoOpPhoneOnlyWiFiSuppressorImpl> {

    @Override
    public NoOpPhoneOnlyWiFiSuppressorImpl get() {
        return newInstance();
    }

    public static NoOpPhoneOnlyWiFiSuppressorImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static NoOpPhoneOnlyWiFiSuppressorImpl newInstance() {
        return new NoOpPhoneOnlyWiFiSuppressorImpl();
    }

    public abstract static class InstanceHolder {
        /**
         * The shared factory is created when InstanceHolder is first initialized; it has no
         * fields, so every caller of create() can use the same one.
         */
        private static final NoOpPhoneOnlyWiFiSuppressorImpl_Factory INSTANCE = new NoOpPhoneOnlyWiFiSuppressorImpl_Factory();

        public static NoOpPhoneOnlyWiFiSuppressorImpl_Factory getInstance() {
            return INSTANCE;
        }
    }
}
