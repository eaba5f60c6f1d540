/*
 * Assembles one ConfigTuple snapshot of the SDK's current settings and device. getConfigTuple
 * reads the filter-engine timestamp, the SDK configuration map, the session key, the zone offset
 * at that timestamp, build details and the pipeline choice, and turns each into the string or
 * number form the tuple takes. Each call reads the providers afresh, so the result reflects their
 * state at that moment.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.ConfigTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DeviceTuple
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** The One Hour in Minutes. */
val ONE_HOUR_IN_MINUTES = TimeUnit.HOURS.toMinutes(1)

class ConfigTupleProviderImpl(
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: TimestampedState,
    val versionInfo: SdkIdentity,
    val playServicesInfo: VersionProvider,
    val buildMaster: SensorSettings2,
    val currentConfigProvider: ConfigProvider2,
    val sessionProvider: ActivitySource,
    val sdkConfiguration: SnapshotProvider,
) : ConfigTupleProvider {
    /** Builds the config tuple from the SDK configuration, session, time zone, device and pipeline. */
    override fun getConfigTuple(): ConfigTuple {
            // Timestamp in microseconds; it is stored in the tuple as is and is converted to
            // milliseconds only for the zone lookup.
            val currentTime = filterEngineTimeProvider.timestamp

            // The config version followed by every entry of the current SDK configuration.
            val sdkConfigMap = buildMap<String, Any?> {
                // Inserted first, so a configuration entry that is also named config_version
                // replaces this value.
                put("config_version", "1")
                sdkConfiguration.snapshotFlow.value.forEach { key, entryValue ->
                    put(key, entryValue)
                }
            }

            // A null session key becomes the literal UNKNOWN rather than failing the build.
            val calendarSessionKey = sessionProvider.getKey() ?: "UNKNOWN"
            val currentZoneOffset = timeProvider.getZoneOffsetMinutes(TimeUnit.MICROSECONDS.toMillis(currentTime))
            // The offset is treated as milliseconds: e.g. -19800000 gives 330 minutes, sign -, 5
            // hours and 30 minutes, formatted as -05:30, while zero gives +00:00.
            val offsetMinutes = TimeUnit.MILLISECONDS.toMinutes(abs(currentZoneOffset).toLong())
            val sign = if (currentZoneOffset < 0) "-" else "+"
            val totalHours = TimeUnit.MINUTES.toHours(offsetMinutes)
            val remainingMinutes = offsetMinutes % ONE_HOUR_IN_MINUTES
            val formattedOffset = String.format(Locale.US, "%02d:%02d", totalHours, remainingMinutes)
            val dynamicSessionOffset = "$sign$formattedOffset"
            val secretKey = versionInfo.getConfigKey()
            val deviceInfo = DeviceTuple(
                buildMaster.manufacturer,
                buildMaster.model,
                buildMaster.brand,
                buildMaster.device,
                buildMaster.product,
                buildMaster.hardware,
                buildMaster.osVersion,
                buildMaster.sdkVersion.toString(),
                buildMaster.board,
                buildMaster.fingerprint,
                playServicesInfo.getVersion(),
            )

            // Name of the pipeline used by the current configuration.
            val pipelineConfig = currentConfigProvider.config.pipelineConfig
            // The when is exhaustive over the enum, so a new PipelineConfig constant must be given
            // a name here before this compiles.
            val pipelineConfigString = when (pipelineConfig) {
                PipelineConfig.B -> "b"
                PipelineConfig.UNIFIED -> "unified"
            }

            val feSensorCollection = if (currentConfigProvider.config.javaSideFeSensorCollection) 1 else 0
            return ConfigTuple(
                sdkConfigMap,
                calendarSessionKey,
                dynamicSessionOffset,
                secretKey,
                deviceInfo,
                currentTime,
                pipelineConfigString,
                feSensorCollection,
            )
        }
}
