package app.sensor

import android.hardware.SensorEvent
import app.di2.DataConverter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

class SensorDataMapper(
    private val sensorProvider: SensorProvider,
    private val dataConverter: DataConverter,
    private val timeProvider: TimeProvider
) : SensorDataSourceBase() {
    /**
     * The receiver is not used. The event and SensorDataMapper::class are passed to
     * DataConverter.convert.
     */
    override fun DataConverter.toData(event: SensorEvent): BaseData {
        return DataConverter.convert(event, SensorDataMapper::class)
    }

    override fun getSensorType(): DataConverter {
        return dataConverter
    }

    override fun getSamplingRate(): Int {
        return fixedSamplingRate
    }

    override fun getSensorSource(): SensorProvider {
        return sensorProvider
    }

    override fun getEventSource(): TimeProvider {
        return timeProvider
    }

    /**
     * Every instance reports the same fixed rate of 11, whatever sensor is supplied.
     */
    private val fixedSamplingRate = 11
}
