/*
 * Sensor collector for user acceleration with sampling rate 10. It builds UserAccelerationData
 * directly from the raw event and does not call any DataConverter method.
 */
package app.sensor

import android.hardware.SensorEvent
import app.di2.DataConverter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData

class UserAccelerationCollector(
    override val sensorSource: SensorFlowFactory,
    override val sensorType: DataConverter,
    override val eventSource: TimeProvider
) : SensorCollector() {
    override val samplingRate: Int = 10

    // Axis values are negated
    override fun DataConverter.toData(event: SensorEvent): BaseData = UserAccelerationData(
        event.timestamp,
        -event.values[0],
        -event.values[1],
        -event.values[2],
        "UNKNOWN",
        0L
    )
}
