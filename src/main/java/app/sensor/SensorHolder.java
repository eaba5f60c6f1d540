package app.sensor;

import app.util.Lazy;

import com.dratetec.mobilesdk.drareria.internal.GsonProvider;

public final class SensorHolder {
    /**
     * Assigned once at class initialization and shared by every caller. It is built from
     * GsonProvider.INSTANCE.
     */
    public static final Lazy sensorLazy = kotlin.b.b(GsonProvider.INSTANCE);
}
