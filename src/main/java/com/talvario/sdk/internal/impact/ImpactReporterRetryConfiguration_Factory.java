/*
 * Supplies ImpactReporterRetryConfiguration objects, each built with its no-argument constructor.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class ImpactReporterRetryConfiguration_Factory implements Factory<ImpactReporterRetryConfiguration> {
    /**
     * This is a lazy holder: the shared factory is made on first use, and JVM class-initialization
     * rules keep it to one instance even when create is called concurrently.
     */
    public abstract static class InstanceHolder {
        private static final ImpactReporterRetryConfiguration_Factory INSTANCE = new ImpactReporterRetryConfiguration_Factory();

        public static ImpactReporterRetryConfiguration_Factory instance() {
            return INSTANCE;
        }
    }

    public static ImpactReporterRetryConfiguration_Factory create() {
        return InstanceHolder.instance();
    }

    public static ImpactReporterRetryConfiguration newInstance() {
        return new ImpactReporterRetryConfiguration();
    }

    /**
     * Returns a new configuration on every call; only the factory itself is shared.
     */
    @Override
    public ImpactReporterRetryConfiguration get() {
        return newInstance();
    }
}
