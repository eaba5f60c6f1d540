/*
 * Sensor listener that converts each SensorEvent with the supplied transform and offers the result
 * to a channel without suspending. Accuracy changes are ignored.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kotlin.Lazy;

import kotlin.jvm.functions.Function1;

public final class SensorChangeListener implements SensorEventListener {
    public final kotlinx.coroutines.channels.SendChannel channel;
    public final Function1 transform;
    public final Lazy lazy;

    public SensorChangeListener(kotlinx.coroutines.channels.SendChannel channel, Function1 transform, Lazy lazy) {
        this.channel = channel;
        this.transform = transform;
        this.lazy = lazy;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Null events are dropped. The Lazy supplies the tag passed to checkTrySendResult, so its
        // value is first computed when the first non-null event arrives, unless it was read
        // earlier elsewhere.
        if (event != null) {
            Object channelResult = SensorHelpers.trySend(this.channel, this.transform.invoke(event));
            SensorHelpers.checkTrySendResult((String) this.lazy.getValue(), channelResult);
        }
    }
}
