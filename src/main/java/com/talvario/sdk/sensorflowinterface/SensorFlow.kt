package com.talvario.sdk.sensorflowinterface

import android.content.Context
import android.os.Handler

import com.talvario.FilterEngine.FilterEngineIF

/**
 * Engine contract. The requestId the engine hands to
 * SensorFlowDelegate.requestModelServiceDownload is the one to pass back to
 * onModelServiceDownloadCompleted for the same download. setRemoteConfig and getAlgorithmStates
 * may run off the main thread. Config values the engine keeps must not be mutated afterwards.
 * Returned states must be deep-copied before any main-thread UI update. A download reported with
 * success=true still counts as failed if its file is absent from the algorithm states. Passing a
 * null filterEngine to init means sensor data is not fed to a filter engine.
 */
internal interface SensorFlow {

    /** Get the current version of the sensor flow engine. */
    fun getVersion(): String

    /**
     * Initialize the sensor flow engine.
     *
     * @param context application context
     * @param handler handler for the main thread
     * @param logLevel log level to be used
     * @param logger the logger to be used, as instance of SensorFlowLogger interface
     * @param delegate the delegate to be used, as instance of SensorFlowDelegate interface
     * @param filterEngine if not null, sensor data will be fed to the filter engine
     */
    fun init(
        context: Context,
        handler: Handler,
        logLevel: SensorFlowLogLevel,
        logger: SensorFlowLogger,
        delegate: SensorFlowDelegate,
        filterEngine: FilterEngineIF?,
    )

    /** Release all resources taken by the sensor flow engine. */
    fun release()

    /**
     * Set remote config for sensor flow engine.
     * Can be run in background thread.
     * Make sure all members of the dictionary are either immutable or deep copied, to avoid multi-threading issues.
     */
    fun setRemoteConfig(config: Map<String, Any>)

    /**
     * Notify sensor flow engine that a model service download has completed.
     * {@code requestId} is the unique Id of the request, previously set by the delegate.
     * {@code success} is true if the download was successful, false if it failed.
     * The corresponding local file should be retrievable by {code algorithmStates} "running_modules.downloadable_assets".
     * If the latter is missing, the download should be considered failed even if {@code success}=true.
     * If the download failed, {@code algorithmStates} will not report progress any further - if it does, an "alert" should be raised.
     */
    fun onModelServiceDownloadCompleted(requestId: Int, success: Boolean)

    /**
     * Get the current state of the sensor flow engine as UI-friendly dictionary.
     *
     * This can be run in background thread. The returned dictionary's content can include mutable objects.
     * Any UI updates must be done on the main thread, with appropriate deep-copy.
     * Each algo might apply rate-limiting to the UI updates.
     */
    fun getAlgorithmStates(): Map<String, SensorFlowAlgorithmState>

    /** Set the log level for the sensor flow engine. */
    fun setLogLevel(logLevel: SensorFlowLogLevel)

    /** Called periodically to provide the latest location data to the SensorFlow engine. */
    fun addLocation(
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
    )

    /** Called periodically to provide the latest Accelerometer data to the SensorFlow engine. */
    fun addAccelerometer(
        x: Double, y: Double, z: Double, timestamp: Double
    )

    /** Called periodically to provide the latest Gyroscope data to the SensorFlow engine. */
    fun addGyroscope(
        x: Double, y: Double, z: Double, timestamp: Double
    )

    /** Called periodically to provide the latest Magnetometer data to the SensorFlow engine. */
    fun addMagnetometer(
        x: Double, y: Double, z: Double, timestamp: Double
    )

    /** Called periodically to provide the latest Pressure data to the SensorFlow engine. */
    fun addPressure(
        pressure: Double, timestamp: Double
    )

    /** Called periodically to provide the latest User Acceleration data to the SensorFlow engine. */
    fun addUserAcceleration(
        x: Double, y: Double, z: Double, timestamp: Double
    )

    /** Called periodically to provide the latest Quaternion data to the SensorFlow engine. */
    fun addQuaternion(
        x: Double, y: Double, z: Double, w: Double, timestamp: Double
    )

    /** Called when the list of currently enabled sensors changes. */
    fun onSensorCollectionChanged(sensorTypes: Set<SensorFlowSensorType>)
}
