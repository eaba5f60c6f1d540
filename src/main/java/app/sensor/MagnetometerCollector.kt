/*
 * Collects uncalibrated magnetometer readings as a SensorCollector by supplying a sensor source, a
 * converter, a time provider and a conversion from SensorEvent to MagnetometerData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData

class MagnetometerCollector(
    sensorProvider: SensorFlowFactory,
    dataConverter: DataConverter,
    timeProvider: TimeProvider,
) : SensorCollector()  {
    override val sensorSource: SensorFlowFactory = sensorProvider
    override val sensorType: DataConverter = dataConverter

    /**
     * Returns the Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED type constant through this property.
     */
    override val samplingRate: Int
        get() = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED

    override val eventSource: TimeProvider = timeProvider

    /**
     * Never returns null despite the nullable type. It needs at least six values, which the
     * uncalibrated sensor provides. The code passes indices 3 to 5 (bias estimates) before 0 to 2
     * (uncalibrated field x, y, z), followed by fixed values -1, "UNKNOWN" and 0.
     */
    override fun DataConverter.toData(event: SensorEvent): BaseData? {
        val values = event.values
        return MagnetometerData(
            event.accuracy,
            event.timestamp,
            values[3],
            values[4],
            values[5],
            values[0],
            values[1],
            values[2],
            -1,
            "UNKNOWN",
            0
        )
    }

}
