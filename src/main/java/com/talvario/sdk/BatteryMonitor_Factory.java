/*
 * Dagger Factory that builds a BatteryMonitor around whatever BatteryMonitorInterface its provider
 * supplies.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

public final class BatteryMonitor_Factory implements Factory<BatteryMonitor> {
    private final Provider<BatteryMonitorInterface> providerSupplier;

    public BatteryMonitor_Factory(Provider<BatteryMonitorInterface> provider) {
        this.providerSupplier = provider;
    }

    public static BatteryMonitor_Factory create(Provider<BatteryMonitorInterface> provider) {
        return new BatteryMonitor_Factory(provider);
    }

    public static BatteryMonitor newInstance(BatteryMonitorInterface batteryMonitorInterface) {
        return new BatteryMonitor(batteryMonitorInterface);
    }

    @Override
    public BatteryMonitor get() {
        // Queries the provider on each call and wraps the result in a new BatteryMonitor, so
        // whether the wrapped monitor is shared depends on the provider's scope.
        return newInstance(providerSupplier.get());
    }
}
