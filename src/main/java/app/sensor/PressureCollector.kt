/*
 * Turns pressure SensorEvents into PressureData. The overrides hand SensorDataSourceBase the
 * sensor provider, converter and time provider it reads events through.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import app.di2.DataConverter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData

class PressureCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: DataConverter,
    private val timeProvider: TimeProvider,
) : SensorDataSourceBase() {
    override val sensorType: DataConverter
        get() = dataConverter

    override val samplingRate: Int = Sensor.TYPE_PRESSURE

    override fun DataConverter.toData(event: SensorEvent): BaseData {
        // values[0] is the pressure reading, in hPa per Android's sensor API. The third and fourth
        // fields are always "UNKNOWN" and 0L.
        return PressureData(
            event.timestamp, event.values[0], "UNKNOWN", 0L
        )
    }

    override val sensorSource: SensorProvider
        get() = sensorProvider

    override val eventSource: TimeProvider
        get() = timeProvider
}
