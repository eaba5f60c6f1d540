/*
 * Every get() call returns a new StepCountMonitorFactoryImpl; the factory has no state, and
 * InstanceHolder keeps one shared instance.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount;

import dagger.internal.Factory;

public final class StepCountMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new StepCountMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final StepCountMonitorFactory instance = new StepCountMonitorFactory();
    }
}
