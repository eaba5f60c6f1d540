/*
 * Dagger factory that builds BatteryMonitorImpl from a Context and a DeviceEventsManagerInterface
 * supplied by two providers. get asks each provider for a value on every call and passes both to
 * newInstance, while the static create and newInstance methods let generated code build the
 * factory or the monitor directly.
 */
package com.talvario.sdk.internal.battery;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;

public final class BatteryMonitorImpl_Factory implements Factory<BatteryMonitorImpl> {
    private final Provider contextProvider;
    private final Provider deviceEventsManagerProvider;

    public BatteryMonitorImpl_Factory(Provider<Context> contextProvider, Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        this.contextProvider = contextProvider;
        this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    }

    public static BatteryMonitorImpl_Factory create(Provider<Context> contextProvider, Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        return new BatteryMonitorImpl_Factory(contextProvider, deviceEventsManagerProvider);
    }

    public static BatteryMonitorImpl newInstance(Context context, DeviceEventsManagerInterface deviceEventsManager) {
        return new BatteryMonitorImpl(context, deviceEventsManager);
    }

    @Override
    public BatteryMonitorImpl get() {
        // Both fields are raw Providers, so each result is cast before the constructor call.
        return newInstance((Context) this.contextProvider.get(), (DeviceEventsManagerInterface) this.deviceEventsManagerProvider.get());
    }
}
