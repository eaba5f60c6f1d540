/*
 * Maps each SensorFlowLogLevel ordinal to a case number for switch statements: DEBUG 1, INFO 2,
 * WARNING 3, ERROR 4.
 */
package app.sensor;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;

/** Ordinal lookup table for switches over {@link SensorFlowLogLevel}. */
public abstract class SensorFlowLogLevelMap {
    public static final int[] $SwitchMap$com$talvario$sdk$sensorflowinterface$SensorFlowLogLevel;

    static {
        int[] ordinals = new int[SensorFlowLogLevel.values().length];
        // Each entry is set in its own try, so a constant absent at run time leaves only its slot
        // at 0 and the rest still fill. Any constant not listed also stays 0.
        try {
            ordinals[SensorFlowLogLevel.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SensorFlowLogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SensorFlowLogLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SensorFlowLogLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talvario$sdk$sensorflowinterface$SensorFlowLogLevel = ordinals;
    }
}
