package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth;

import javax.inject.Provider;

/**
 * Each get() call returns a new BluetoothMonitorFactoryImpl; only this factory is shared.
 */
public final class BluetoothMonitorFactory implements Provider {

    @Override
    public Object get() {
        return new BluetoothMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final BluetoothMonitorFactory instance = new BluetoothMonitorFactory();
    }
}
