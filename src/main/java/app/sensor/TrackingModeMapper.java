package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.internal.RecordingMode;

public abstract class TrackingModeMapper {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode;

    static {
        // Indexed by ordinal, with 0 marking a constant that has no mapping. A constant missing at
        // run time raises NoSuchFieldError, which is skipped so the other constants still map.
        int[] map = new int[RecordingMode.values().length];
        try {
            map[RecordingMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RecordingMode.PLAYBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RecordingMode.RECORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$internal$RecordingMode = map;
    }
}
