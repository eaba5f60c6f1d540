package app.sensor

import android.hardware.SensorEvent
import app.di2.SensorFlowAdapter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * Reads values[0] to values[2], so an event with fewer than three values throws; the trailing
 * fields are always "UNKNOWN" and 0L.
 */
class AccelerometerCollector(
    private val sensorProvider: SensorFlowFactory,
    private val dataConverter: SensorFlowAdapter,
    private val timeProvider: TimeProvider2
) : SensorCollector() {

    companion object {
        private const val sensorType: Int = 1
    }

    override fun getSensorSource(): SensorFlowFactory {
        return sensorProvider
    }

    override fun getSensorType(): SensorFlowAdapter {
        return dataConverter
    }

    /**
     * Returns the companion constant sensorType, not a rate measured or computed here.
     */
    override fun getSamplingRate(): Int {
        return sensorType
    }

    override fun getEventSource(): TimeProvider2 {
        return timeProvider
    }

    // Axes are negated to match the engine's accelerometer orientation.
    override fun SensorFlowAdapter.toData(sensorEvent: SensorEvent): BaseData {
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
