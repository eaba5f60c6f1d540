/*
 * Adapts SDK collector records to the SensorFlow engine. Each record method converts its data
 * model into the matching engine call, turning nanosecond timestamps into millisecond Doubles,
 * widening values to Double and, for some sensors, flipping signs or scaling. Configuration, log
 * level, active sensors and model download results are forwarded unchanged, some after a log line.
 * The wrapper keeps no state of its own.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple

class SensorFlowWrapper internal constructor(private val sensorFlow: SensorFlow) : SensorDataSink {
    override suspend fun setActiveSensors(sensors: Set<SensorFlowSensorType>) {
        CompositeLogger.logDebug(tag = "SensorFlowWrapper", message = "Sensor collection changed", extra = mapOf("collectors" to sensors.toString()))
        sensorFlow.onSensorCollectionChanged(sensors)
    }

    override suspend fun recordGyroscope(data: GyroscopeData) {
        // Dividing nanoseconds by 1e6 turns 2_500_000 ns into 2.5 ms; every sensor and location
        // method below uses the same conversion.
        sensorFlow.addGyroscope(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            x = data.h().toDouble(),
            y = data.i().toDouble(),
            z = data.j().toDouble()
        )
    }

    override suspend fun setLogLevel(level: SensorFlowLogLevel) {
        sensorFlow.setLogLevel(level)
    }

    /**
     * Reports recording as on, whatever SensorFlow's own state is.
     */
    override suspend fun isRecording(): Boolean {
        return true
    }

    /**
     * Passes id and success on to SensorFlow as a model download completion.
     */
    override suspend fun setSensorEnabled(id: Int, success: Boolean) {
        CompositeLogger.logInfo("SensorFlowWrapper", "Notifying model download complete", extra = mapOf("id" to id.toString(), "success" to success.toString()))
        sensorFlow.onModelServiceDownloadCompleted(id, success)
    }

    override suspend fun recordPressure(data: PressureData) {
        // The 0.1f literal widens to about 0.1000000015, so a reading of 1013.0 is passed as about
        // 101.3000015.
        sensorFlow.addPressure(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            pressure = data.h().toDouble() * 0.1f,
        )
    }

    override suspend fun recordAccelerometer(data: AccelerometerData) {
        // All three axes are negated, so (0, 0, 9.8) reaches SensorFlow as (0, 0, -9.8); user
        // acceleration is negated the same way, while gyroscope and magnetometer keep their signs.
        sensorFlow.addAccelerometer(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            x = -data.h().toDouble(),
            y = -data.i().toDouble(),
            z = -data.j().toDouble(),
        )
    }

    override suspend fun recordMetadata(map: Map<String, Any>) {
        // The whole config map is logged at warning level before it is applied as SensorFlow's
        // remote config.
        CompositeLogger.logWarning(SensorFlowWrapper::class.java.simpleName, "Apply SensorFlow config", mapOf("config" to map.toString()), null)
        sensorFlow.setRemoteConfig(map)
    }

    override suspend fun recordQuaternion(data: QuaternionData) {
        sensorFlow.addQuaternion(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            x = data.x.toDouble(),
            y = data.y.toDouble(),
            z = data.z.toDouble(),
            w = data.w.toDouble(),
        )
    }

    override suspend fun recordUserAcceleration(data: UserAccelerationData) {
        sensorFlow.addUserAcceleration(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            x = -data.h().toDouble(),
            y = -data.i().toDouble(),
            z = -data.j().toDouble(),
        )
    }

    override suspend fun recordMagnetometer(data: MagnetometerData) {
        sensorFlow.addMagnetometer(
            timestamp = data.timestampNanos.toDouble() / 1e6,
            x = data.magneticX.toDouble(),
            y = data.magneticY.toDouble(),
            z = data.magneticZ.toDouble(),
        )
    }

    override suspend fun recordLocation(location: LocationTuple) {
        // Null optional accuracies are sent as -1.0, bearing is passed as course, and mock is true
        // whenever the tuple is not from GPS.
        sensorFlow.addLocation(
            timestamp = location.timestamp.toDouble() / 1e6,
            latitude = location.latitude,
            longitude = location.longitude,
            speed = location.speed.toDouble(),
            horizontalAccuracy = location.horizontalAccuracy.toDouble(),
            altitude = location.altitude,
            course = location.bearing.toDouble(),
            courseAccuracy = location.bearingAccuracy?.toDouble() ?: -1.0,
            speedAccuracy = location.speedAccuracy?.toDouble() ?: -1.0,
            verticalAccuracy = location.verticalAccuracy?.toDouble() ?: -1.0,
            mock = !location.isGps
        )
    }
}
