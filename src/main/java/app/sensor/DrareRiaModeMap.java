/*
 * Maps each PlaybackMode ordinal to a case number for switch statements: NONE 1, RECORD 2,
 * PLAYBACK 3. Any constant not listed stays 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode;

/** Ordinal lookup table for switches over {@link PlaybackMode}. */
public abstract class DrareRiaModeMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$DrareRiaMode;

    static {
        // The array is sized from values(), so every ordinal indexes within bounds. Each store has
        // its own catch, so a constant absent at run time cannot stop the others from being
        // filled.
        int[] ordinals = new int[PlaybackMode.values().length];
        try {
            ordinals[PlaybackMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PlaybackMode.RECORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PlaybackMode.PLAYBACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$DrareRiaMode = ordinals;
    }
}
