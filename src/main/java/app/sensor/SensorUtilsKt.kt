package app.sensor

import com.talvario.mobilesdk.zentetra.internal.util.exponentialBackoffDelayGenerator
import com.dratetec.mobilesdk.drareria.internal.EngineMode
import com.dratetec.mobilesdk.drareria.internal.RepeatingEmitLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import drareria.FeatureFlags
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@JvmField
val SENSOR_DATA_TYPE_NAMES = arrayOf(
    "AccelerometerData", "ActivityData", "EventData", "GeofenceData", "GravityData",
    "GyroscopeData", "InfractionData", "MagnetometerData", "PressureData", "QuaternionData",
    "SignificantMotionData", "StateData", "UserAccelerationData"
)

@JvmField
val LOCATION_DATA_TYPE_NAMES = arrayOf("LocationData")

@JvmField
val LOCATION_FIELD_NAMES = arrayOf("latitude", "longitude", "lat", "lng")

/**
 * Parse pipeline type from sdkConfig["pipeline_config"].
 * Accepts (case-insensitive): "b" -> B, "unified" -> UNIFIED. Default B.
 */
internal fun parsePipelineType(sdkConfig: Map<String, Any?>): EngineMode {
    // A missing key or a non-String value gives null, which falls to B. For example, "Unified"
    // gives UNIFIED.
    val value = (sdkConfig["pipeline_config"] as? String)?.lowercase()
    return when (value) {
        "b" -> EngineMode.B
        "unified" -> EngineMode.UNIFIED
        else -> EngineMode.B
    }
}

/**
 * Converts a `String`, `Boolean`, or `null` to a `Boolean`.
 * If the value is a `String`, converts it to lowercase and attempts to parse it to a `Boolean`.
 * If the value is already a `Boolean`, returns it directly.
 * Returns `null` if the value cannot be parsed to a `Boolean`.
 */
internal fun Any?.toBooleanOrNull(): Boolean? = when (this) {
    is Boolean -> this
    is String -> this.lowercase().toBooleanStrictOrNull()
    else -> null
}

/**
 * Retrieves a Boolean value from a map given a key.
 * If the key is not present in the map, or the value associated with the key is not a valid Boolean, returns `null`.
 * Valid Boolean values are `Boolean` and `String` that you can parse a Boolean from.
 *
 */
internal fun getBooleanFlag(key: String, sdkConfig: Map<String, Any?>): Boolean? =
    sdkConfig[key].toBooleanOrNull()


/**
 * Parse a value as an Integer.
 * Accepts Int or parseable String. Returns null when [this] is null or cannot be parsed.
 */
internal fun Any?.toIntOrNull(): Int? = when (this) {
    is Int -> this
    is String -> this.toIntOrNull(radix = 10)
    else -> null
}



/**
 * The receiver is the running hash and the result is the next one, so calls chain:
 * seed.combineHash("a").combineHash(true).
 */
fun Int.combineHash(element: String): Int =  (element.hashCode() + this) * 31

fun Int.combineHash(element: Boolean): Int = combineBooleanHash(this, element)

fun createBackoffPolicy(
    initialDelayMillis: Long,
    factor: Double,
    maxDelay: Long,
): (Long) -> Long {
    // Each check throws IllegalArgumentException. A factor of exactly 1.0 is allowed.
    require(initialDelayMillis > 0L) { "Invalid initialDelayMillis $initialDelayMillis" }
    require(factor >= 1.0) { "Invalid factor $factor" }
    require(maxDelay > 0L) { "Invalid maxDelay $maxDelay" }
    return exponentialBackoffDelayGenerator(initialDelayMillis, factor, maxDelay)
}

suspend fun <T> T.runWithDispatcher(
    source: FlowSource,
    block: suspend T.() -> Unit,
) {
    // The caller suspends until block finishes on source.quinaryFlow.
    withContext(source.quinaryFlow) {
        block(this@runWithDispatcher)
    }
}

internal fun sha256Hex(input: String): String {
    return try {
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(input.toByteArray(Charsets.UTF_8))
        // "%02x" formats a Byte as unsigned, so each byte gives two digits and the result is 64
        // lowercase hex chars.
        bytes.joinToString(separator = "") { b -> "%02x".format(b) }
    } catch (e: NoSuchAlgorithmException) {
        // Returns a fixed marker instead of throwing when SHA-256 is unavailable.
        CompositeLogger.logError("StringUtils","hash error", throwable = e)
        "no_alg"
    }
}

/**
 * If NoLo driving is enabled, replaces [ActivityRecognitionConfiguration] and [UserActivityTupleConfiguration]
 * with new instances built from resolved parameters; otherwise returns the input unchanged.
 */
internal fun filterNoloDrivingTypes(
    tupleConfigurations: Set<TupleConfiguration>,
    sdkConfiguration: SnapshotProvider,
    applyForegroundProcessWorkaround: Boolean,
): Set<TupleConfiguration> {
    // Only an explicit true, as a Boolean or "true" in any case, swaps the types. A missing key,
    // false or an unparseable value keeps the input.
    return when (getBooleanFlag("nolo_driving_enabled", sdkConfiguration.snapshotFlow.value)) {
        true -> {
            (tupleConfigurations
                .filterNot { it is ActivityRecognitionConfiguration || it is UserActivityTupleConfiguration } +
                listOf(
                    ActivityRecognitionConfiguration(applyForegroundProcessWorkaround, 1),
                    UserActivityTupleConfiguration(
                        0.1,
                    )
                )).toSet()
        }
        else -> tupleConfigurations
    }
}

/**
 * When [RecordingConfiguration.useSensorFlow] is set, replaces the motion sensor configurations with new ones;
 * the accelerometer rate comes from the configuration when it is valid, otherwise 100 Hz.
 */
internal fun filterByConfiguration(
    tupleConfigurations: Set<TupleConfiguration>,
    configuration: RecordingConfiguration,
): Set<TupleConfiguration> {
    return when (configuration.useSensorFlow) {
        // Removing the old entries before adding the new ones leaves at most one instance of each
        // replaced type. Accelerometer rate examples: 150 gives 150.0; 300 gives 300.0 only when
        // highSamplingRateAvailable, else 100.0; a negative rate gives 100.0.
        true -> {
            (tupleConfigurations
                .filterNot { it is AccelerometerConfiguration
                        || it is GyroscopeConfiguration
                        || it is PressureConfiguration
                        || it is AudioStateConfig
                        || it is QuaternionGameRotationConfiguration
                        || it is UserAccelerationConfiguration
                }
              + listOf(
                AccelerometerConfiguration(
                    configuration.accelerometerSamplingRate
                        .takeIf { it > 0 && (it in 1..200 || configuration.highSamplingRateAvailable) }
                        ?.toDouble() ?: 100.0
                ),
                GyroscopeConfiguration(100.0),
                PressureConfiguration(100.0),
                AudioStateConfig(100.0),
                QuaternionGameRotationConfiguration(100.0),
                UserAccelerationConfiguration(100.0)
            )).toSet()
        }
        else -> tupleConfigurations
    }
}

/**
 * The default maxDelay leaves the delay effectively uncapped. Invalid arguments throw when the
 * flow is created, not when it is collected.
 */
internal fun <T> createRetryFlow(
    delay: Long,
    factor: Double,
    maxDelay: Long = Long.MAX_VALUE - 1,
): Flow<T> {
    val delayPolicy = createBackoffPolicy(
        delay,
        factor,
        maxDelay
    )
    val producer = RepeatingEmitLambda(Long.MAX_VALUE, delayPolicy)
    return flow { producer.collect(this as FlowCollector<Unit>) }
}

fun logWithSimpleName(
    thisClass: Class<*>,
    messageHandler: CompositeLogger,
    message: String,
    details: Map<String, String> = emptyMap(),
) {
    // Always logs at error level, whatever the message.
    messageHandler.logError(
        thisClass.simpleName, message, details, null
    )
}

fun EngineState.isFeatureActive(): Boolean {
    val flags: FeatureFlags = session.config.flags
    // The feature counts as active only when it is both supported and enabled.
    return flags.supported && flags.enabled
}

/**
 * The infraction check of [DrareRiaHelpers] in the extension form the state factories call it in.
 */
fun Set<TupleConfiguration>.addInfractionCheck(sdkConfiguration: SnapshotProvider): Set<TupleConfiguration> =
    DrareRiaHelpers.addInfractionCheck(this, sdkConfiguration)
