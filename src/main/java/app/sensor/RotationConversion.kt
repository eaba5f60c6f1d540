package app.sensor

import android.hardware.SensorEvent
import app.di2.DataConverter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import kotlin.reflect.KClass

/**
 * The rotation collector's conversion (written from its caller, as `SensorFlowAdapter.toQuaternionData`
 * does it): a rotation-vector event as a quaternion, the scalar part (values[3]) first. The model
 * keeps no collector origin, so [collectorOrigin] is not stored.
 */
@Suppress("UNUSED_PARAMETER")
fun DataConverter.toSensorData(event: SensorEvent, collectorOrigin: KClass<*>): BaseData {
    val values = event.values
    return QuaternionData(event.timestamp, values[3], values[0], values[1], values[2], "UNKNOWN", 0L)
}
