/*
 * Defines the suspending operations a recorder accepts: one record call per kind of sensor reading
 * plus metadata maps, and controls for active sensors, log level, per-sensor enabling and querying
 * whether recording is on.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple

interface SensorDataSink {
    suspend fun recordAccelerometer(data: AccelerometerData)
    suspend fun recordGyroscope(data: GyroscopeData)
    suspend fun recordQuaternion(data: QuaternionData)
    suspend fun recordLocation(data: LocationTuple)
    /**
     * Accepts free-form key-value metadata whose values are non-null.
     */
    suspend fun recordMetadata(map: Map<String, Any>)
    suspend fun recordMagnetometer(data: MagnetometerData)
    suspend fun recordPressure(data: PressureData)
    suspend fun recordUserAcceleration(data: UserAccelerationData)
    suspend fun setActiveSensors(sensors: Set<SensorFlowSensorType>)
    suspend fun setLogLevel(level: SensorFlowLogLevel)
    suspend fun isRecording(): Boolean
    /**
     * Takes the sensor type as a raw integer, unlike setActiveSensors, which takes typed sensor
     * values.
     */
    suspend fun setSensorEnabled(sensorType: Int, enabled: Boolean)
}
