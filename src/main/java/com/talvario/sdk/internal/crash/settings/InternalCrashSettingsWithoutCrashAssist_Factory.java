/*
 * Supplies InternalCrashSettingsWithoutCrashAssist instances, which take no dependencies, through
 * one shared factory object.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;

public final class InternalCrashSettingsWithoutCrashAssist_Factory implements Factory<InternalCrashSettingsWithoutCrashAssist> {

    public static abstract class Holder {
        /**
         * Created when Holder is first initialized, on the first getInstance() call, and then
         * reused for every later create() call.
         */
        private static final InternalCrashSettingsWithoutCrashAssist_Factory INSTANCE = new InternalCrashSettingsWithoutCrashAssist_Factory();

        public static InternalCrashSettingsWithoutCrashAssist_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static InternalCrashSettingsWithoutCrashAssist_Factory create() {
        return Holder.getInstance();
    }

    public static InternalCrashSettingsWithoutCrashAssist newInstance() {
        return new InternalCrashSettingsWithoutCrashAssist();
    }

    @Override
    public InternalCrashSettingsWithoutCrashAssist get() {
        // Returns a new object on each call, so the factory is shared but the settings instances
        // are not.
        return newInstance();
    }
}
