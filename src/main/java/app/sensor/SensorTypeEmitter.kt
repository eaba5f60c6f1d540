/*
 * Turns a set of collector configurations into the set of SensorFlow sensor types the device can
 * serve, and pushes each new set to the sensor data sink. onSensorsChanged publishes into a
 * one-slot replaying flow, and flush collects that flow and forwards every value. Because of the
 * replay, the latest set is applied even if it was published before flush started.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorManager
import drareria.DrareRiaIdProvider
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Tracks the set of SensorFlow sensor types backed by the active collectors.
 */
class SensorTypeEmitter(
    private val collectorStateTracker: SensorFlowRegistry,
    val sensorFlowWrapper: SensorDataSink,
    private val idProvider: DrareRiaIdProvider,
    private val dispatcherProvider: FlowSource,
    private val sensorManager: SensorManager,
) : SensorCollectionObserver {
    /**
     * replay 1 with DROP_OLDEST keeps only the newest set and lets emit return without suspending,
     * even when nothing is collecting.
     */
    private val sensorTypes =
        MutableSharedFlow<Set<SensorFlowSensorType>>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * Location configurations skip the hardware check. AudioStateConfig is checked against the
     * uncalibrated magnetic-field sensor and reported as MAGNETOMETER. Empty or fully unsupported
     * input publishes an empty set.
     */
    override suspend fun onSensorsChanged(collectors: Set<SensorConfig>) {
        // Keep only collectors whose hardware sensor is available on this device.
        val filteredCollectors =
            collectors.filter { collector ->
                when (collector) {
                    is AccelerometerConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                    is GyroscopeConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
                    is LocationTupleConfiguration -> true
                    is AudioStateConfig -> sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) != null
                    is PressureConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null
                    is QuaternionGameRotationConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) != null
                    is QuaternionRotationConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
                    is UserAccelerationConfiguration -> sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null
                    else -> {
                        // Collectors without a matching hardware sensor type are dropped.
                        false
                    }
                }
            }
        // Map the remaining collectors to their SensorFlow sensor types.
        val stateSensorTypes =
            filteredCollectors.mapNotNull { collector ->
                when (collector) {
                    is AccelerometerConfiguration -> SensorFlowSensorType.ACCELEROMETER
                    is GyroscopeConfiguration -> SensorFlowSensorType.GYROSCOPE
                    is LocationTupleConfiguration -> SensorFlowSensorType.LOCATION
                    is PressureConfiguration -> SensorFlowSensorType.PRESSURE
                    is QuaternionGameRotationConfiguration,
                    is QuaternionRotationConfiguration,
                    -> SensorFlowSensorType.QUATERNION
                    is UserAccelerationConfiguration -> SensorFlowSensorType.USER_ACCELERATION
                    is AudioStateConfig -> SensorFlowSensorType.MAGNETOMETER
                    else -> null
                }
            }.toSet()
        // Because of toSet, game-rotation, rotation and accelerometer configurations together
        // publish just QUATERNION and ACCELEROMETER.
        sensorTypes.emit(stateSensorTypes)
    }

    /**
     * Collecting a SharedFlow never completes, so flush suspends on primaryFlow until its
     * coroutine is cancelled. It calls setActiveSensors for the replayed set first, then for each
     * later one.
     */
    override suspend fun flush() {
        withContext(dispatcherProvider.primaryFlow) {
            sensorTypes.collect { types ->
                sensorFlowWrapper.setActiveSensors(types)
            }
        }
    }
}
