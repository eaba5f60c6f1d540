/*
 * Sensor collector for rotation with sampling rate 15. It converts each event through
 * toSensorData, tagged with this class.
 */
package app.sensor

import android.hardware.SensorEvent
import app.di2.DataConverter

class RotationCollector(
    override val sensorSource: SensorFlowFactory,
    override val sensorType: DataConverter,
    override val eventSource: TimeProvider
) : SensorCollector() {
    override val samplingRate: Int = 15

    override fun DataConverter.toData(event: SensorEvent) =
        toSensorData(event, RotationCollector::class)
}
