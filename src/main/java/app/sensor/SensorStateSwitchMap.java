/*
 * Lookup table from SensorStateSource ordinals to small case numbers, so that switch statements on
 * that enum can branch by number: ON maps to 1, COLLECT_ONLY to 2 and OFF to 3.
 */
package app.sensor;

public abstract class SensorStateSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$a0;

    static {
        // The array is sized to the enum's constant count, and any constant not listed keeps the
        // value 0. A constant that fails to resolve at run time throws NoSuchFieldError, which is
        // caught so that only its slot stays 0 and the remaining assignments still run.
        int[] is = new int[com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource.values().length];
        try {
            is[com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource.COLLECT_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource.OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$a0 = is;
    }
}
