/*
 * Hands out CrashModuleTriggersImpl objects to Dagger; the class needs no dependencies, so get
 * simply constructs one.
 */
package com.talvario.sdk.internal.impact;

import dagger.internal.Factory;

public final class CrashModuleTriggersImpl_Factory implements Factory<CrashModuleTriggersImpl> {
    /**
     * The single factory lives in a nested holder and is created once, when create first causes
     * the holder class to initialize.
     */
    public abstract static class InstanceHolder {
        private static final CrashModuleTriggersImpl_Factory INSTANCE = new CrashModuleTriggersImpl_Factory();

        public static CrashModuleTriggersImpl_Factory instance() {
            return INSTANCE;
        }
    }

    public static CrashModuleTriggersImpl_Factory create() {
        return InstanceHolder.instance();
    }

    public static CrashModuleTriggersImpl newInstance() {
        return new CrashModuleTriggersImpl();
    }

    @Override
    public CrashModuleTriggersImpl get() {
        return newInstance();
    }
}
