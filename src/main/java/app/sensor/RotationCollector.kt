package app.sensor

import android.hardware.SensorEvent
import app.di2.DataConverter

private class RotationCollector(
    override val sensorProvider: SensorFlowFactory,
    override val dataConverter: DataConverter,
    override val timeProvider: TimeProvider2
) : SensorCollector() {
    override val samplingRate: Int = 15

    /**
     * Conversion is delegated to toSensorData and tagged with this collector's class.
     */
    override fun DataConverter.toData(event: SensorEvent) =
        toSensorData(event, RotationCollector::class)
}
