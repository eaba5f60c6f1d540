package app.sensor;

import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.dratetec.mobilesdk.drareria.internal.GsonProvider;

public final class SensorHolder {
    /**
     * Assigned once at class initialization and shared by every caller. It is built from
     * GsonProvider.INSTANCE.
     */
    public static final Lazy<Gson> sensorLazy = LazyKt.lazy(GsonProvider.INSTANCE);
}
