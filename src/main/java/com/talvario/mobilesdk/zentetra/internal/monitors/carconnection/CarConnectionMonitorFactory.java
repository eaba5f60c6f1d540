/*
 * Each get() call creates a fresh CarConnectionMonitorFactoryImpl; InstanceHolder offers one
 * shared instance of this field-less factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection;

import dagger.internal.Factory;

public final class CarConnectionMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new CarConnectionMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final CarConnectionMonitorFactory instance = new CarConnectionMonitorFactory();
    }
}
