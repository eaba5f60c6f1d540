/*
 * Hands a collector base class its sensor provider, converter and time source, and turns each raw
 * sensor event into a gravity sample. Each sample carries the event's nanosecond timestamp.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData

class GravitySensorCollector(
    private val sensorProvider: SensorProvider,
    private val dataConverter: DataConverter,
    private val timeProvider: TimeProvider
) : SensorCollector() {

    private val typeId = 9

    override val samplingRate: Int get() {
        return typeId
    }

    override val sensorSource: SensorProvider get() {
        return sensorProvider
    }

    override val eventSource: TimeProvider get() {
        return timeProvider
    }

    override val sensorType: DataConverter get() {
        return dataConverter
    }

    override fun DataConverter.toData(
        event: SensorEvent,
    ): BaseData {
        // Each axis is negated, so a reading of (0.0, 0.0, 9.8) is stored as (-0.0, -0.0, -9.8).
        // The id 0 and tracking state UNKNOWN are the same for every sample.
        return GravityData(
            timestampNanos = event.timestamp,
            x = -event.values[0],
            y = -event.values[1],
            z = -event.values[2],
            trackingState = "UNKNOWN",
            id = 0L
        )
    }
}
