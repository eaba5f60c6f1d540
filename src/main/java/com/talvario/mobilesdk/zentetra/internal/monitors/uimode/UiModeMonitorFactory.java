/*
 * Returns a new UiModeMonitorFactoryImpl on every get() call; InstanceHolder holds one shared
 * instance of this factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.uimode;

import dagger.internal.Factory;

public final class UiModeMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new UiModeMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final UiModeMonitorFactory instance = new UiModeMonitorFactory();
    }
}
