package com.dratetec.mobilesdk.drareria.internal.collectors.model

/**
 * A device-health report: app and SDK versions, battery, the permission snapshot (flags are
 * 1/0, or -1 when unknown), push settings, device, the on-phone features and additional info.
 * Stored in table `HeartbeatData`.
 */
data class HeartbeatData(
    val appVersion: String,
    val bar: Int,
    val batteryLevel: Float,
    val reason: String,
    val powered: Int,
    val lowPowerMode: Int,
    val appUsagePerm: Int,
    val activityPerm: Int,
    val bluetoothPerm: Int,
    val gpsLoc: Int,
    val userNotify: Int,
    val phoneCallPerm: Int,
    val smsPerm: Int,
    val wifiLoc: Int,
    val pushEnabled: Int,
    val sdkVersion: String,
    val timeUnixEpoch: Long,
    val timeZone: Int,
    val trackingState: String,
    val trackingConfigVersion: String,
    val onPhoneFeatures: HeartbeatOnPhoneFeatures,
    val pushId: String?,
    val pushName: String?,
    val pushNotificationConfigId: String?,
    val osVersion: String,
    val deviceModel: String,
    val deviceType: String,
    val additionalInfo: HeartbeatAdditionalInfo,
    val id: Long = 0L,
) : BaseData(), Persisted {

    /** Features switched on on the phone (1/0). */
    data class HeartbeatOnPhoneFeatures(
        val crashDetection: Int,
        val etState: Int,
        val noLO: Int,
        val jalsaVio: Int,
    ) {
        val gpsCrashEnabled: Int get() = crashDetection
        val enhancedTripDataEnabled: Int get() = etState
        val noLocationDataEnabled: Int get() = noLO
        val jalsaVioAlertEnabled: Int get() = jalsaVio
    }

    /** Battery optimisation, auto permission removal, SDK mode, standby, accuracy, versions. */
    data class HeartbeatAdditionalInfo(
        val batteryOptimizationDisabled: Int,
        val autoPermRemoval: Int,
        val sdkMode: String,
        val standbyState: Int,
        val locationAccuracy: Int,
        val versions: Map<String, String>,
        val pipelineConfig: String,
        val feJavaSensorCollection: Int,
        val extZenteTra: Int,
        val sensorflowConfigSha256: String?,
    )
}
