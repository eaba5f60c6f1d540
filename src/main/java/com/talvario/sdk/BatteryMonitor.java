/*
 * Public facade over the SDK's internal battery monitor that forwards each query unchanged to the
 * BatteryMonitorInterface it wraps. get returns one shared instance built lazily from the SDK
 * component, while create builds a new wrapper on every call.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;

import kotlin.LazyKt;

public class BatteryMonitor {

    /**
     * The initializer calls Sdk.throwIfNotInitialized. If that throws, nothing is stored and the
     * next get tries again.
     */
    private static final kotlin.Lazy instanceLazy = LazyKt.lazy(BatteryMonitor::createFromSdk);

    private final BatteryMonitorInterface monitorInterface;

    private static BatteryMonitor createFromSdk() {
        Sdk.throwIfNotInitialized();
        return new BatteryMonitor(SdkComponentImpl.getInstance().getBatteryMonitor());
    }

    public static BatteryMonitor create() {
        return createFromSdk();
    }

    public BatteryMonitor(BatteryMonitorInterface monitorInterface) {
        this.monitorInterface = monitorInterface;
    }

    /**
     * @deprecated use {@link BatteryMonitor#get()} instead.
     */
    @annotations.InterfaceMarker
    @Deprecated
    public static synchronized BatteryMonitor get(Context ctx) {
        // ctx is unused; this returns the same shared instance as get().
        return (BatteryMonitor) instanceLazy.getValue();
    }

    public static synchronized BatteryMonitor get() {
        return (BatteryMonitor) instanceLazy.getValue();
    }

    /**
     * Discards a battery point.
     */
    public void discardBatteryPoint() {
        monitorInterface.discardBatteryPoint();
    }

    /**
     * Get battery drain rate
     */
    public double getBatteryDrainRate() {
        return monitorInterface.getBatteryDrainRate();
    }

    /**
     * Whether the battery is in a state that allows recording a drive.
     */
    public boolean isBatteryOkToRecordDrive() {
        return monitorInterface.isBatteryOkToRecordDrive();
    }
}
