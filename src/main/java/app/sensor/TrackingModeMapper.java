/*
 * Static table, built once when the class initializes, that maps PlaybackMode ordinals to 1, 2 and
 * 3 for NONE, PLAYBACK and RECORD. Constants not listed keep 0, and each entry has its own
 * NoSuchFieldError guard, so a constant missing at runtime leaves only its own slot at 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode;

public abstract class TrackingModeMapper {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode;

    static {
        int[] map = new int[PlaybackMode.values().length];
        try {
            map[PlaybackMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlaybackMode.PLAYBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlaybackMode.RECORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode = map;
    }
}
