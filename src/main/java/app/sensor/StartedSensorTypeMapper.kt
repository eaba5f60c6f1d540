/*
 * Flow collector that turns a map from collector class to status into the set of SensorFlow sensor
 * types whose collectors are STARTED. It then forwards that set downstream. The incoming value
 * must be such a map, because the cast is unchecked.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.drareria.internal.CollectorStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

class StartedSensorTypeMapper(
    private val upstream: FlowCollector<Any?>,
    private val sensorRegistry: SensorTypeEmitter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val statuses = value as Map<KClass<*>, CollectorStatus>
        val activeOnly = statuses.filter { it.value == CollectorStatus.STARTED }
        // Classes missing from the when map to null, and mapNotNull drops them.
        val mapped = activeOnly.mapNotNull {
            when (it.key) {
                LocationFlowProvider::class -> SensorFlowSensorType.LOCATION
                QuaternionRotationConfiguration::class -> SensorFlowSensorType.QUATERNION
                PressureCollector::class -> SensorFlowSensorType.PRESSURE
                UserAccelerationCollector::class -> SensorFlowSensorType.USER_ACCELERATION
                GyroscopeCollector::class -> SensorFlowSensorType.GYROSCOPE
                AccelerometerCollector::class -> SensorFlowSensorType.ACCELEROMETER
                MagnetometerCollector::class -> SensorFlowSensorType.MAGNETOMETER
                // Both QuaternionRotationConfiguration and RotationCollector map to QUATERNION,
                // and toSet merges them, so two started collectors give a single QUATERNION entry.
                RotationCollector::class -> SensorFlowSensorType.QUATERNION
                else -> null
            }
        }.toSet()
        upstream.emit(mapped)
    }
}
