/*
 * Every get() call builds a new StepDetectMonitorFactoryImpl; InstanceHolder keeps one shared
 * instance of this field-less factory.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect;

import dagger.internal.Factory;

public final class StepDetectMonitorFactory implements Factory {

    @Override
    public Object get() {
        return new StepDetectMonitorFactoryImpl();
    }

    public static final class InstanceHolder {
        public static final StepDetectMonitorFactory instance = new StepDetectMonitorFactory();
    }
}
