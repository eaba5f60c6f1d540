package com.talvario.sdk.sensorflowinterface

/**
 * Callbacks from the engine into the SDK. Each requestId identifies one download across request,
 * cancellation and the completion report sent back through
 * SensorFlow.onModelServiceDownloadCompleted. Cancellation is best effort, but any temporary file
 * for that request should still be removed. onSensorFlowOutput may run off the main thread, so
 * implementations should hand the data to the main thread before touching UI.
 */
internal interface SensorFlowDelegate {
    /** The current version of the SDK. */
    fun getSdkVersion(): String

    /** Get the battery percentage. */
    fun getBatteryPercentage(): Double

    /** Get the deviceId. */
    fun getDeviceId(): String?

    /** Get the time zone. */
    fun getTimeZone(): String?

    /** Called when the sensor algorithm state changes. */
    fun onAlgorithmStateChanged()

    /**Push on Tick. */
    fun pushToTick(tickName: String, data: Map<String, Any?>)

    /**
     * Called when the sensor algorithm wants to fetch large assets.
     * {@code requestId} is a unique Id for this request - can be used for both acknowledging   download, and cancellation request.
     * @param requestId the unique Id for this request.
     * @param url The url to download the file from.
     * @param dstDir The directory to download the file to.
     * @param dstName The name of the file to download.
     * @param hash The hash of the file to download.
     * @param hashLevel The level of the hash to download.
     * */
    fun requestModelServiceDownload(
        requestId: Int,
        url: String,
        dstDir: String,
        dstName: String,
        hash: String,
        hashLevel: String,
    )

    /**
     * Called when the sensor flow algo wants to cancel a previous download request.
     * This is a best-effort cancellation - the delegate should try to cancel the download, but it is not guaranteed.
     * Any corresponding temporary file should be removed.
     */
    fun cancelModelServiceDownload(requestId: Int)

    /**
     * Called when the sensor flow engine wants to output data.
     * Not expected to be called very frequently, but may be called off the main thread.
     * @param channel Contains the name of the algorithm that generated this data.
     * @param subchannel Contains the name of the data stream.
     * @param data A dictionary containing the data to be output.
     * @param isInstant A boolean indicating if the data is instantaneous or averaged.
     */
    fun onSensorFlowOutput(
        channel: String, subchannel: String, data: Map<String, Any?>, isInstant: Boolean
    )
}
