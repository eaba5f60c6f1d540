/*
 * Turns Android accelerometer events into AccelerometerData records for the shared SensorCollector
 * pipeline, which gets the injected flow factory, converter and time provider through the
 * overridden properties.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

class AccelerometerCollector(
    private val sensorProvider: SensorFlowFactory,
    private val dataConverter: DataConverter,
    private val timeProvider: TimeProvider
) : SensorCollector() {

    companion object {
        private const val sensorType: Int = 1
    }

    override val sensorSource: SensorFlowFactory get() {
        return sensorProvider
    }

    override val sensorType: DataConverter get() {
        return dataConverter
    }

    /**
     * Reports the companion constant 1 as the sampling rate; that companion sensorType is separate
     * from the sensorType property above, which returns the DataConverter.
     */
    override val samplingRate: Int get() {
        return AccelerometerCollector.sensorType
    }

    override val eventSource: TimeProvider get() {
        return timeProvider
    }

    // Axes are negated to match the engine's accelerometer orientation.
    override fun DataConverter.toData(sensorEvent: SensorEvent): BaseData {
        // The event timestamp is copied unchanged, and the last two fields always get the fixed
        // values "UNKNOWN" and 0L.
        @Suppress("MagicNumber")
        return AccelerometerData(
            sensorEvent.timestamp,
            -sensorEvent.values[0],
            -sensorEvent.values[1],
            -sensorEvent.values[2],
            "UNKNOWN",
            0L
        )
    }
}
