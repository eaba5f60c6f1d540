package com.talvario.sdk;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

/**
 * Each get() builds a new BatteryMonitor from whatever the supplied provider returns at that
 * moment.
 */
public final class BatteryMonitor_Factory implements D9.c_2<BatteryMonitor> {
    private final R9.a_2<BatteryMonitorInterface> providerSupplier;

    public BatteryMonitor_Factory(R9.a_2<BatteryMonitorInterface> provider) {
        this.providerSupplier = provider;
    }

    public static BatteryMonitor_Factory create(R9.a_2<BatteryMonitorInterface> provider) {
        return new BatteryMonitor_Factory(provider);
    }

    public static BatteryMonitor newInstance(BatteryMonitorInterface batteryMonitorInterface) {
        return new BatteryMonitor(batteryMonitorInterface);
    }

    @Override
    public BatteryMonitor get() {
        return newInstance((BatteryMonitorInterface) providerSupplier.get());
    }
}
