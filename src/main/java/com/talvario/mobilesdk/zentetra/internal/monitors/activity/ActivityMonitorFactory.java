/*
 * Returns a new ActivityMonitorFactoryImpl on each get() call; InstanceHolder keeps one shared
 * instance of this factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.activity;

import dagger.internal.Factory;

public final class ActivityMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new ActivityMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final ActivityMonitorFactory instance = new ActivityMonitorFactory();
    }
}
