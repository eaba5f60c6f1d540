/*
 * Each get() call returns a new BluetoothMonitorFactoryImpl, and InstanceHolder keeps a single
 * shared instance of this factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth;

import dagger.internal.Factory;

public final class BluetoothMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new BluetoothMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final BluetoothMonitorFactory instance = new BluetoothMonitorFactory();
    }
}
