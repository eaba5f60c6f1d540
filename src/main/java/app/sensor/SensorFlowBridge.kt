/*
 * Adapts SensorFlow callbacks to the app. Outputs of type hard_brake_evt from the "brakes"
 * algorithm become DrareRiaJalsaVioEvent objects passed to the result callback. Idle, unknown and
 * failing outputs are only logged. The bridge also answers the delegate's queries for battery
 * level, device key and time zone from injected providers. Model download requests and
 * cancellations become calls on the settings store.
 */
package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import drareria.DrareRiaJalsaVioEvent

class SensorFlowBridge(
    private val jalsaVioEventHandler: ResultCallback,
    private val batteryInfo: SensorStatus,
    private val sessionProvider: ActivitySource,
    private val timeProvider: TimeProvider,
    private val modelDownloadTriggers: SettingsStore
) : SensorFlowDelegate {

    override fun onSensorFlowOutput(
        algorithm: String,
        type: String,
        data: Map<String, Any?>,
        isIdle: Boolean
    ) {
        // Any exception raised while handling output, including a bad cast or a missing map entry
        // in handleBrakeOutput, is caught and logged, so it never reaches the SensorFlow caller.
        try {
            // Outputs flagged idle are logged as errors and dropped without being dispatched.
            if (isIdle) {
                CompositeLogger.logError(
                    SensorFlowBridge::class.java.simpleName,
                    "Internal SensorFlow output", mapOf(
                        "algorithm" to algorithm
                    ), null
                )
                return
            }
            when (algorithm) {
                "brakes" -> {
                    handleBrakeOutput(type, data)
                }
                else -> {
                    CompositeLogger.logError(
                        SensorFlowBridge::class.java.simpleName,
                        "Unknown SensorFlow algorithm", mapOf(
                            "algorithm" to algorithm
                        ), null
                    )
                }
            }
        } catch (e: Throwable) {
            CompositeLogger.logDebug(
                SensorFlowBridge::class.java.simpleName,
                "Failed to handle SensorFlow output", mapOf(
                    "algorithm" to algorithm,
                    "data" to data.toString()
                ), e
            )
        }
    }

    override fun onAlgorithmStateChanged() {
    }

    fun handleBrakeOutput(type: String, data: Map<String, Any?>) {
        if (type == "hard_brake_evt") {
            // Splits the seconds exactly into a whole and a fractional part: 12.5 gives [12, 0.5],
            // and 0.5 moved nine places gives 500000000 nanoseconds. Throws if "time" is missing
            // or is not a Double.
            val timestamp = BigDecimal(data["time"] as Double).divideAndRemainder(BigDecimal.ONE)
            val zonedTimestamp = Instant.ofEpochSecond(
                timestamp[0].toLong(), timestamp[1].movePointRight(9).toLong()
            ).atZone(ZoneId.systemDefault())

            val brakeEvent = DrareRiaJalsaVioEvent(
                timestamp = zonedTimestamp,
                severity = data["severity"] as Double,
                id = data["id"] as String
            )
            jalsaVioEventHandler.onResult(brakeEvent)
        } else {
            logWithClassTag(
                SensorFlowBridge::class.java,
                CompositeLogger,
                "Unknown brake algorithm output", mapOf("type" to type)
            )
        }
    }

    override fun pushToTick(key: String, data: Map<String, Any?>) {
        // No-op
    }

    override fun getSdkVersion(): String =
        "7.3.0"
    /**
     * Scales batteryInfo.accuracy by 100, so 0.42 returns 42.0.
     */
    override fun getBatteryPercentage(): Double =
        batteryInfo.accuracy * 100.0
    override fun getDeviceId(): String? =
        sessionProvider.getKey()
    override fun getTimeZone(): String =
        timeProvider.getTimeZoneId()

    override fun cancelModelServiceDownload(version: Int) {
        // The version is passed to setLevel unchanged.
        modelDownloadTriggers.setLevel(version)
    }

    override fun requestModelServiceDownload(
        version: Int,
        modelType: String,
        modelName: String,
        modelVersion: String,
        destinationDirectory: String,
        destinationFileName: String
    ) {
        // Bundles the parameters into one request and stores it through setSettings; nothing here
        // starts a download.
        val request = ModelDownloadRequest(
            id = version,
            modelDescriptor = ModelIdentifier(modelType, modelName, modelVersion),
            destinationDirectory = destinationDirectory,
            fileName = destinationFileName
        )
        modelDownloadTriggers.setSettings(request)
    }
}
