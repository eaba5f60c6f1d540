package app.sensor

import android.hardware.SensorEvent

/**
 * Single-method interface, so a lambda can supply events by index.
 */
public fun interface SensorEventSource {
    /**
     * Returns the sensor event for [index].
     * @return The sensor event.
     */
    public fun getEvent(index: Int): SensorEvent
}
