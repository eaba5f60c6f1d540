package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection;

import javax.inject.Provider;

/**
 * Each get() call returns a new CarConnectionMonitorFactoryImpl; only this factory instance is
 * shared.
 */
public final class CarConnectionMonitorFactory implements Provider {

    @Override
    public Object get() {
        return new CarConnectionMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final CarConnectionMonitorFactory instance = new CarConnectionMonitorFactory();
    }
}
