/*
 * Returns a fresh OnFootMonitorFactoryImpl from every get() call; InstanceHolder holds one shared
 * instance of this factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot;

import dagger.internal.Factory;

public final class OnFootMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new OnFootMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final OnFootMonitorFactory instance = new OnFootMonitorFactory();
    }
}
