/*
 * Static table, built once when the class initializes, that gives each PayloadType ordinal a fixed
 * number: 1 to 8 for SENSOR through UNKNOWN in the order listed. Constants not listed keep 0, so a
 * lookup by ordinal() stays in range and yields a number that does not depend on the enum's
 * declaration order.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.playback.model.PayloadType;

public abstract class PayloadTypeMapper {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$drareria$internal$playback$model$PayloadType;

    static {
        // Sized from values() at runtime, so every ordinal indexes inside the array even if the
        // enum gains constants.
        int[] map = new int[PayloadType.values().length];
        // Each entry has its own guard, so a constant missing from the enum at runtime leaves only
        // its own slot at 0 while the later entries are still filled.
        try {
            map[PayloadType.SENSOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.ACTIVITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.TRIGGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.GEOFENCING_EVENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.DISPLAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[PayloadType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$drareria$internal$playback$model$PayloadType = map;
    }
}
