package app.sensor

import android.hardware.SensorEvent
import app.di2.SensorFlowAdapter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData

class GravitySensorCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorFlowAdapter,
    private val timeProvider: TimeProvider2
) : SensorCollector() {

    /**
     * This value is also what getSamplingRate returns.
     */
    private val typeId = 9

    override fun getSamplingRate(): Int {
        return typeId
    }

    override fun getSensorSource(): SensorProvider {
        return sensorProvider
    }

    override fun getEventSource(): TimeProvider2 {
        return timeProvider
    }

    override fun getSensorType(): SensorFlowAdapter {
        return dataConverter
    }

    override fun SensorFlowAdapter.toData(
        event: SensorEvent,
    ): BaseData {
        // Each axis is negated, so (0, 0, 9.81) is stored as (0, 0, -9.81). Events with fewer than
        // three values throw. time_unix_epoch is always 0 here.
        return GravityData(
            timestamp_nanoseconds = event.timestamp,
            x = -event.values[0],
            y = -event.values[1],
            z = -event.values[2],
            action = "UNKNOWN",
            time_unix_epoch = 0L
        )
    }
}
