package com.talvario.sdk.sensorflow

import android.content.Context
import android.os.Handler
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowAlgorithmState
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType

/**
 * Stand-in for the SensorFlow library's implementation (the on-device models; not served by any
 * registry). The sensor engine requires this class on the class path; this one takes the sensor
 * input and runs no model, so it reports no algorithm states and detects nothing.
 */
internal class SensorFlowImpl : SensorFlow {
    override fun getVersion(): String = "stand-in"

    override fun init(
        context: Context,
        handler: Handler,
        logLevel: SensorFlowLogLevel,
        logger: SensorFlowLogger,
        delegate: SensorFlowDelegate,
        filterEngine: FilterEngineIF?,
    ) {}

    override fun release() {}

    override fun setRemoteConfig(config: Map<String, Any>) {}

    override fun onModelServiceDownloadCompleted(requestId: Int, success: Boolean) {}

    override fun getAlgorithmStates(): Map<String, SensorFlowAlgorithmState> = emptyMap()

    override fun setLogLevel(logLevel: SensorFlowLogLevel) {}

    override fun addLocation(
        timestamp: Double,
        latitude: Double,
        longitude: Double,
        altitude: Double,
        horizontalAccuracy: Double,
        verticalAccuracy: Double,
        speed: Double,
        course: Double,
        speedAccuracy: Double,
        courseAccuracy: Double,
        mock: Boolean,
    ) {}

    override fun addAccelerometer(x: Double, y: Double, z: Double, timestamp: Double) {}

    override fun addGyroscope(x: Double, y: Double, z: Double, timestamp: Double) {}

    override fun addMagnetometer(x: Double, y: Double, z: Double, timestamp: Double) {}

    override fun addPressure(pressure: Double, timestamp: Double) {}

    override fun addUserAcceleration(x: Double, y: Double, z: Double, timestamp: Double) {}

    override fun addQuaternion(x: Double, y: Double, z: Double, w: Double, timestamp: Double) {}

    override fun onSensorCollectionChanged(sensorTypes: Set<SensorFlowSensorType>) {}

    // The setters SensorFlowFactory2 configures and starts the engine with (no model runs here).
    fun setSensorFlowDelegate(delegate: SensorFlowDelegate) {}

    fun setFilterEngineIF(filterEngine: FilterEngineIF?) {}

    fun setDispatcherAndLogger(executor: java.util.concurrent.Executor, logger: Any?) {}

    fun setHandler(handler: Handler) {}

    fun startRecording() {}
}
