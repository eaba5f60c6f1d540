/*
 * Provides ImpactUploadExponentialBackoff objects through Dagger's Factory interface, with no
 * dependencies to resolve.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class ImpactUploadExponentialBackoff_Factory implements Factory<ImpactUploadExponentialBackoff> {
    public abstract static class InstanceHolder {
        private static final ImpactUploadExponentialBackoff_Factory INSTANCE = new ImpactUploadExponentialBackoff_Factory();

        public static ImpactUploadExponentialBackoff_Factory instance() {
            return INSTANCE;
        }
    }

    /**
     * Always returns the holder's INSTANCE, so repeated create calls allocate nothing.
     */
    public static ImpactUploadExponentialBackoff_Factory create() {
        return InstanceHolder.instance();
    }

    /**
     * Each call constructs a separate backoff; nothing is cached here.
     */
    public static ImpactUploadExponentialBackoff newInstance() {
        return new ImpactUploadExponentialBackoff();
    }

    @Override
    public ImpactUploadExponentialBackoff get() {
        return newInstance();
    }
}
