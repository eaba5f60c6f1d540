/*
 * Each get() call builds a new StartActivityMonitorFactoryImpl, while InstanceHolder keeps one
 * shared instance of this stateless factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity;

import dagger.internal.Factory;

public final class StartActivityMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new StartActivityMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final StartActivityMonitorFactory instance = new StartActivityMonitorFactory();
    }
}
