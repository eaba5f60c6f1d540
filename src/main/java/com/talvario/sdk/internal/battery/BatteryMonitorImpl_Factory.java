package com.talvario.sdk.internal.battery;

import D9.c_2;

import R9.a_2;

import android.content.Context;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;

public final class BatteryMonitorImpl_Factory implements c_2<BatteryMonitorImpl> {
    /**
     * The fields are kept untyped, so get() casts each fetched value back.
     */
    private final a_2 contextProvider;
    private final a_2 deviceEventsManagerProvider;

    public BatteryMonitorImpl_Factory(a_2<Context> contextProvider, a_2<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        this.contextProvider = contextProvider;
        this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    }

    public static BatteryMonitorImpl_Factory create(a_2<Context> contextProvider, a_2<DeviceEventsManagerInterface> deviceEventsManagerProvider) {
        return new BatteryMonitorImpl_Factory(contextProvider, deviceEventsManagerProvider);
    }

    public static BatteryMonitorImpl newInstance(Context context, DeviceEventsManagerInterface deviceEventsManager) {
        return new BatteryMonitorImpl(context, deviceEventsManager);
    }

    @Override
    public BatteryMonitorImpl get() {
        // Each call builds a new monitor. The cached flags and last states live per instance,
        // while the saved battery point lives in shared preferences and is seen by all instances.
        return newInstance((Context) this.contextProvider.get(), (DeviceEventsManagerInterface) this.deviceEventsManagerProvider.get());
    }
}
