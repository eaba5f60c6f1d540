package app.fakesensor

import android.hardware.SensorEvent

/**
 * Makes the empty sensor events that playback fills ([app.sensor.FakeSensorEventFactory]): SensorEvent's
 * value-size constructor is not public, so it is reached by reflection once.
 */
class FakeSensorEventProvider {
    private val constructor by lazy {
        SensorEvent::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType).apply { isAccessible = true }
    }

    /** A new event with [size] zero values and no sensor, time or accuracy set. */
    fun createEvent(size: Int): SensorEvent = constructor.newInstance(size)
}
