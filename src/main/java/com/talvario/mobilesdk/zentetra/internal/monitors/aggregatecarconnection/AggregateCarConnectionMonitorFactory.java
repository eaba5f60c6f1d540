package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection;

import di.Provider;
import app.di2.DatabaseProvider;
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor;

/**
 * Combines the car connection, UI mode and Bluetooth monitor factories into one
 * AggregateCarConnectionMonitorFactoryImpl per get() call.
 */
public final class AggregateCarConnectionMonitorFactory implements inject.Provider {
    public final Provider<CarConnectionMonitor.Factory> carConnectionFactoryProvider;
    public final Provider<UiModeMonitor.Factory> uiModeFactoryProvider;
    public final DatabaseProvider bluetoothFactoryProvider;

    /**
     * The Bluetooth source comes first here, unlike the field order. Callers must pass the
     * DatabaseProvider before the two raw Provider arguments.
     */
    public AggregateCarConnectionMonitorFactory(DatabaseProvider bluetoothFactoryProvider, Provider carConnectionFactoryProvider, Provider uiModeFactoryProvider) {
        this.carConnectionFactoryProvider = carConnectionFactoryProvider;
        this.uiModeFactoryProvider = uiModeFactoryProvider;
        this.bluetoothFactoryProvider = bluetoothFactoryProvider;
    }

    @Override
    public Object get() {
        CarConnectionMonitor.Factory carConnectionFactory = (CarConnectionMonitor.Factory) this.carConnectionFactoryProvider.get();
        UiModeMonitor.Factory uiModeFactory = (UiModeMonitor.Factory) this.uiModeFactoryProvider.get();
        // The DatabaseProvider must yield a BluetoothMonitor.Factory, or this cast throws
        // ClassCastException.
        BluetoothMonitor.Factory bluetoothFactory = (BluetoothMonitor.Factory) this.bluetoothFactoryProvider.get();
        return new AggregateCarConnectionMonitorFactoryImpl(carConnectionFactory, uiModeFactory, bluetoothFactory);
    }
}
