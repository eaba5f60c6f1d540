/*
 * Supplies SensorDataSourceBase with its sensor provider, converter and time provider through
 * overridden getters, converts each SensorEvent through the converter, and reports a fixed
 * sampling rate.
 */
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
     * DataConverter.toSensorData (the rotation collectors' conversion).
     */
    override fun DataConverter.toData(event: SensorEvent): BaseData {
        return toSensorData(event, SensorDataMapper::class)
    }

    override val sensorType: DataConverter get() {
        return dataConverter
    }

    override val samplingRate: Int get() {
        return fixedSamplingRate
    }

    override val sensorSource: SensorProvider get() {
        return sensorProvider
    }

    override val eventSource: TimeProvider get() {
        return timeProvider
    }

    /**
     * Initialized only after the SensorDataSourceBase constructor has run, so samplingRate reads 0
     * if used during that construction.
     */
    private val fixedSamplingRate = 11
}
