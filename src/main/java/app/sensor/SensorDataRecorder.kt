/*
 * Records sensor readings, location tuples, metadata and recording settings. Each call is moved
 * onto one injected coroutine dispatcher, where a dedicated block object runs that receives this
 * recorder and the argument. Every call suspends until its block has finished. Apart from the
 * dispatcher, the only state held is the public delegate SensorFlowWrapper.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.drareria.internal.AccelerometerRecordBlock
import com.dratetec.mobilesdk.drareria.internal.ActiveSensorsBlock
import com.dratetec.mobilesdk.drareria.internal.GyroscopeRecordBlock
import com.dratetec.mobilesdk.drareria.internal.LocationRecordBlock
import com.dratetec.mobilesdk.drareria.internal.LogLevelBlock
import com.dratetec.mobilesdk.drareria.internal.MagnetometerRecordBlock
import com.dratetec.mobilesdk.drareria.internal.MetadataRecordBlock
import com.dratetec.mobilesdk.drareria.internal.PressureRecordBlock
import com.dratetec.mobilesdk.drareria.internal.QuaternionRecordBlock
import com.dratetec.mobilesdk.drareria.internal.ConstantTrueLambda
import com.dratetec.mobilesdk.drareria.internal.SensorRateUpdateAction
import com.dratetec.mobilesdk.drareria.internal.UserAccelerationSaveLambda
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The dispatcher alone decides where each recording step runs, whatever context the caller is in.
 */
class SensorDataRecorder(
    private val dispatcher: CoroutineDispatcher,
    val delegate: SensorFlowWrapper,
) : SensorDataSink {

    /**
     * withContext returns only after the block completes, so sequential calls from one coroutine
     * are handed over in call order.
     */
    override suspend fun recordAccelerometer(data: AccelerometerData) {
        withContext(dispatcher, AccelerometerRecordBlock(this, data))
    }

    /**
     * Same hand-off as the accelerometer path, with a magnetometer block.
     */
    override suspend fun recordMagnetometer(data: MagnetometerData) {
        withContext(dispatcher, MagnetometerRecordBlock(this, data))
    }

    /**
     * Same hand-off, with a pressure block.
     */
    override suspend fun recordPressure(data: PressureData) {
        withContext(dispatcher, PressureRecordBlock(this, data))
    }

    /**
     * User acceleration uses a save lambda rather than a record block, but the dispatcher hand-off
     * is the same.
     */
    override suspend fun recordUserAcceleration(data: UserAccelerationData) {
        withContext(dispatcher, UserAccelerationSaveLambda(this, data))
    }

    /**
     * Same hand-off, with a gyroscope block.
     */
    override suspend fun recordGyroscope(data: GyroscopeData) {
        withContext(dispatcher, GyroscopeRecordBlock(this, data))
    }

    /**
     * Location takes a whole LocationTuple rather than a single sensor reading.
     */
    override suspend fun recordLocation(data: LocationTuple) {
        withContext(dispatcher, LocationRecordBlock(this, data))
    }

    /**
     * Same hand-off, with a quaternion block.
     */
    override suspend fun recordQuaternion(data: QuaternionData) {
        withContext(dispatcher, QuaternionRecordBlock(this, data))
    }

    /**
     * The set is handed to the block as given, including when it is empty.
     */
    override suspend fun setActiveSensors(sensors: Set<SensorFlowSensorType>) {
        withContext(dispatcher, ActiveSensorsBlock(this, sensors))
    }

    /**
     * The log level change also runs on the dispatcher, so it follows earlier sequential calls.
     */
    override suspend fun setLogLevel(level: SensorFlowLogLevel) {
        withContext(dispatcher, LogLevelBlock(this, level))
    }

    /**
     * The map is handed to the block as received.
     */
    override suspend fun recordMetadata(metadataMap: Map<String, Any>) {
        withContext(dispatcher, MetadataRecordBlock(this, metadataMap))
    }

    /**
     * Unlike the others, this invokes ConstantTrueLambda inside a lambda on the dispatcher and
     * returns its result.
     */
    override suspend fun isRecording() = withContext(dispatcher) { ConstantTrueLambda(this@SensorDataRecorder)() }

    /**
     * Here the sensor is identified by an Int, whereas setActiveSensors takes SensorFlowSensorType
     * values.
     */
    override suspend fun setSensorEnabled(sensor: Int, enabled: Boolean) {
        withContext(dispatcher, SensorRateUpdateAction(this, sensor, enabled))
    }
}
