/*
 * Turns a JSON string into a list of activity-recognition predictions. It uses a Gson instance
 * that is created lazily on first use and shared through a static field by every SensorHolder.
 */
package app.sensor;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.dratetec.mobilesdk.drareria.internal.GsonProvider;

public final class SensorHolder {
    public static final Lazy<Gson> sensorLazy = LazyKt.lazy(GsonProvider.INSTANCE);

    /** The predictions column's JSON back to its list (written by EntityInsertAdapter with sensorLazy). */
    public final List<ActivityRecognitionData.Predictions> predictionsListFromString(String value) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // Predictions objects for the list elements rather than generic maps.
        return sensorLazy.getValue().fromJson(value, new TypeToken<List<ActivityRecognitionData.Predictions>>() {}.getType());
    }
}
