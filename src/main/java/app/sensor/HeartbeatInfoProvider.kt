/*
 * Assembles the extra information attached to a heartbeat by querying each injected provider once
 * per call and turning the answers into flat values. getAdditionalInfo reads the current config,
 * battery, permission, upload mode, standby and location-accuracy values, then the component
 * version map and the stored sensorflow config JSON. It passes them to HeartbeatAdditionalInfo by
 * position. No state is kept between calls, so every value reflects the providers at the moment of
 * the call.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import drareria.DrareRiaMetadata
import kotlin.NoWhenBranchMatchedException

/**
 * A data source that provides the [HeartbeatData.HeartbeatAdditionalInfo] object for the heartbeat.
 */
class HeartbeatInfoProvider(
    private val sdkModeManager: Describable,
    private val powerChecker: Countable,
    private val autoRevokePermissionChecker: AutoRevokePermissionChecker,
    private val standbyBucketProvider: ApiLevelProvider,
    private val locationAccuracyStateProvider: LocationPermissionLevelProvider,
    private val sdkVersions: DrareRiaMetadata,
    private val currentConfigProvider: ConfigProvider2,
    private val sdkConfiguration: SnapshotProvider,
) : HeartbeatInfoSource {
    override fun getAdditionalInfo(): HeartbeatData.HeartbeatAdditionalInfo {
        val currentConfig = currentConfigProvider.getConfig()
        val batteryState = powerChecker.count()
        val autoRevokePermissionState = autoRevokePermissionChecker.status()
        val uploadMode = sdkModeManager.describe()
        val appStandby = standbyBucketProvider.getApiLevel()
        // Maps the accuracy ordinal to three values: ordinals 0 and 1 give -1, 2 gives 0 and 3
        // gives 1. Any other ordinal throws NoWhenBranchMatchedException, so a new enum constant
        // needs a branch here.
        val fineLocationState = when (locationAccuracyStateProvider.getConfig().ordinal) {
            0, 1 -> -1
            2 -> 0
            3 -> 1
            else -> throw NoWhenBranchMatchedException()
        }
        // Appends a suffix to every metadata key and leaves the values unchanged, e.g. key
        // sensorflow becomes sensorflow_version.
        val componentVersions = sdkVersions.metadata.mapKeys {
            "${it.key}_version"
        }.toMap()
        // Ordinal 0 is reported as "b" and ordinal 1 as "unified"; any other ordinal throws.
        val pipelineConfig = when (currentConfig.pipelineConfig.ordinal) {
            0 -> "b"
            1 -> "unified"
            else -> throw NoWhenBranchMatchedException()
        }
        // A missing or non-String entry falls back to "{}".
        val configJson = sdkConfiguration.snapshotFlow.value["sensorflow_config_json"] as? String ?: "{}"
        // The fallback is not empty, so configVersion is null only when the stored string itself
        // is empty; otherwise it is the hex SHA-256 of the JSON text.
        val configVersion = if (configJson.isEmpty()) null else sha256Hex(configJson)
        val javaSideFeSensorCollection = if (currentConfig.javaSideFeSensorCollection) 1 else 0
        // Arguments are matched by position, so this order must follow the HeartbeatAdditionalInfo
        // constructor; the literal 0 fills the slot between the collection flag and the config
        // version.
        return HeartbeatData.HeartbeatAdditionalInfo(
            batteryState,
            autoRevokePermissionState,
            uploadMode,
            appStandby,
            fineLocationState,
            componentVersions,
            pipelineConfig,
            javaSideFeSensorCollection,
            0,
            configVersion,
        )
    }
}
