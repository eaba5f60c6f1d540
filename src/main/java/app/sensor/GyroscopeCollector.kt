/*
 * Supplies the SensorCollector base with its gyroscope parts: the Android gyroscope type constant,
 * the injected converter, flow factory and time provider, and a mapping from SensorEvent to
 * GyroscopeData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import sensordata.DataConverter

class GyroscopeCollector(
    private val sensorProvider: SensorFlowFactory,
    private val dataConverter: DataConverter,
    private val timeProvider: TimeProvider
) : SensorCollector() {

    /**
     * Passes the event timestamp and values[0] to values[2] through unchanged, so the event needs
     * at least three values. Every record gets the same two fixed trailing arguments.
     */
    override fun DataConverter.toData(event: SensorEvent): BaseData {
        return GyroscopeData(
            event.timestamp,
            event.values[0],
            event.values[1],
            event.values[2],
            "UNKNOWN",
            0L
        )
    }

    override val samplingRate: Int get() {
        return Sensor.TYPE_GYROSCOPE
    }

    override val sensorType: DataConverter get() {
        return dataConverter
    }

    override val sensorSource: SensorFlowFactory get() {
        return sensorProvider
    }

    override val eventSource: TimeProvider
        get() = timeProvider
}
