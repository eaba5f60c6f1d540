/*
 * A Kotlin zero-argument function whose index picks the result: 0 returns BatteryMonitor.create(),
 * 1 returns DeviceEventsManager.create(), and any other value returns
 * NonStartManager.getDefaultInstance(), evaluated again on every invoke.
 */
package com.talvario.sdk;

import kotlin.jvm.functions.Function0;

public final class SingletonSupplier implements Function0 {
    public final int index;

    public SingletonSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BatteryMonitor.create();
            case 1:
                return DeviceEventsManager.create();
            default:
                return NonStartManager.getDefaultInstance();
        }
    }
}
