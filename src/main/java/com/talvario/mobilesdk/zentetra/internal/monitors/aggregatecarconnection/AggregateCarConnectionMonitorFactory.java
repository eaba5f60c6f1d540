/*
 * Builds an AggregateCarConnectionMonitorFactoryImpl from three sub-factories: car connection, UI
 * mode and Bluetooth. The providers are stored at construction and read on every get(), which
 * returns a new impl each time.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection;

import javax.inject.Provider;
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor;
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor;

public final class AggregateCarConnectionMonitorFactory implements dagger.internal.Factory {
    public final Provider<CarConnectionMonitor.Factory> carConnectionFactoryProvider;
    public final Provider<UiModeMonitor.Factory> uiModeFactoryProvider;
    /**
     * Unlike the other two fields, this is a dagger.internal.Provider, so its value arrives
     * untyped and get() must cast it.
     */
    public final dagger.internal.Provider bluetoothFactoryProvider;

    /**
     * The Bluetooth source comes first here, unlike the field order. Callers must pass the
     * dagger.internal.Provider before the two raw Provider arguments.
     */
    public AggregateCarConnectionMonitorFactory(dagger.internal.Provider bluetoothFactoryProvider, Provider carConnectionFactoryProvider, Provider uiModeFactoryProvider) {
        this.carConnectionFactoryProvider = carConnectionFactoryProvider;
        this.uiModeFactoryProvider = uiModeFactoryProvider;
        this.bluetoothFactoryProvider = bluetoothFactoryProvider;
    }

    /**
     * The car connection and UI mode factories come out already typed. The Bluetooth one is
     * fetched last, so a wrong type there is raised only after the other two providers have run.
     */
    @Override
    public Object get() {
        CarConnectionMonitor.Factory carConnectionFactory = this.carConnectionFactoryProvider.get();
        UiModeMonitor.Factory uiModeFactory = this.uiModeFactoryProvider.get();
        // The dagger.internal.Provider must yield a BluetoothMonitor.Factory, or this cast throws
        // ClassCastException.
        BluetoothMonitor.Factory bluetoothFactory = (BluetoothMonitor.Factory) this.bluetoothFactoryProvider.get();
        return new AggregateCarConnectionMonitorFactoryImpl(carConnectionFactory, uiModeFactory, bluetoothFactory);
    }
}
