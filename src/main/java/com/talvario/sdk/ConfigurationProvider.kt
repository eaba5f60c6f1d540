/*
 * Answers every InternalConfiguration query by reading the SDK preference store at call time, so a
 * newly saved server configuration takes effect on the next call without any reload. Private
 * helpers turn the stored text into strings, booleans, longs, ints or comma-separated lists. The
 * getters only choose a key, a helper and a default. The one exception is getZenteTraType, which
 * asks the injected Configuration, while getComponentName uses its argument as the key. Nothing
 * here caches or writes a value.
 */
package com.talvario.sdk

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.clog.LogFormat
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneOnlyZenteTraType
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ZenteTraType
import com.talvario.sdk.util.SdkPreferences

/**
 * The SDK's InternalConfiguration (bound in KotlinAccessors.AccessorModule): each setting is the
 * value the server's configuration stored in the SDK preferences (Configuration
 * .setServerConfiguration keeps them as strings under their keys, the getter's name in snake
 * case); a setting the server never sent takes its default (the SDK's PREF_*_DEFAULT where the
 * code names one, else off, zero or empty). Lists are comma-separated.
 */
class ConfigurationProvider(
    context: Context,
    private val configuration: Configuration,
) : InternalConfiguration {
    /**
     * Obtained once at construction, and every getter reads through it, so each result reflects
     * whatever was last stored under its key.
     */
    private val prefs: SharedPreferences = SdkPreferences.get(context)

    /**
     * Only a missing key yields the default; a stored empty string comes back empty. A key stored
     * with a non-string type makes SharedPreferences.getString throw ClassCastException.
     */
    private fun string(key: String, default: String): String = prefs.getString(key, null) ?: default

    /**
     * A missing key gives the default. Any stored text goes through Kotlin's toBoolean, which is
     * true only for "true" in any letter case, so a stored "1" or "yes" reads as false even where
     * the default is true.
     */
    private fun boolean(key: String, default: Boolean): Boolean =
        prefs.getString(key, null)?.toBoolean() ?: default

    /**
     * Parsing is left to SdkPreferences; the default is passed both as a number and as its decimal
     * text, for example 0L and "0".
     */
    private fun long(key: String, default: Long): Long =
        SdkPreferences.getPreferenceAsLong(prefs, default, key, default.toString())

    /**
     * Same shape as the long helper, for Int settings.
     */
    private fun int(key: String, default: Int): Int =
        SdkPreferences.getPreferenceAsInteger(prefs, default, key, default.toString())

    /**
     * Splits on commas, trims each piece and drops blanks, so " 26, 28,,29 " gives the strings 26,
     * 28 and 29. A missing key reads as "", whose single empty piece is dropped, giving an empty
     * list.
     */
    private fun list(key: String): List<String> =
        string(key, "").split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * An unset JSON tree reads as the empty string, not as null or an empty JSON object.
     */
    override fun getFilterEngineConfigJsonTree(): String = string("filter_engine_config_json_tree", "")
    override fun getSensorFlowConfigJsonTree(): String = string("sensor_flow_config_json_tree", "")
    /**
     * The only getter that does not touch prefs: the value comes from the Configuration object
     * injected at construction.
     */
    override fun getZenteTraType(): ZenteTraType = configuration.activeZenteTra
    /**
     * The stored text must match a LogFormat constant name exactly, because enum valueOf throws
     * IllegalArgumentException otherwise; an unset key gives RAW.
     */
    override fun getRequestedDeviceLogFormat(): LogFormat = LogFormat.valueOf(string("requested_device_log_format", LogFormat.RAW.name))
    /**
     * Keys are fixed literals, not derived from the getter names. Some are shortened, like this
     * one, or differ from the getter, like phone_only_drive_detector_type. Renaming a getter
     * therefore never moves its key, but editing a key string makes the getter read its default
     * instead of the stored value.
     */
    override fun isDuplicateServiceNotificationSkipped(): Boolean = boolean("is_dup_fgs_noti_skipped", AppConfiguration.PREF_IS_DUPLICATE_FGS_NOTIFICATION_SKIPPED_DEFAULT)
    override fun isNullServiceNotificationAllowed(): Boolean = boolean("is_null_fgs_noti_allowed", AppConfiguration.PREF_IS_NULL_FGS_NOTIFICATION_ALLOWED_DEFAULT)
    override fun getCrashDetectorClientNotificationPolicy(): CrashDetectorAppNotificationPolicy = CrashDetectorAppNotificationPolicy.valueOf(string("crash_detector_client_notification_policy", ""))
    /**
     * Unset, the policy is suppress_phone_impacts; a stored name is matched exactly by valueOf.
     */
    override fun getCrashDetectorSimultaneousCrashesPolicy(): CrashDetectorSimultaneousCrashesPolicy = CrashDetectorSimultaneousCrashesPolicy.valueOf(string("crash_detector_simultaneous_crashes_policy", CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts.name))
    /**
     * The default passed is 0, as for each numeric setting below that names no SDK default.
     */
    override fun getDriveStartTickFrequencyMs(): Long = long("drive_start_tick_frequency_ms", 0L)
    override fun getTagStatusTickFrequencyMs(): Long = long("tag_status_tick_frequency_ms", 0L)
    override fun getTagSensedTimeoutMs(): Long = long("tag_sensed_timeout_ms", 0L)
    override fun isStoringLocationLocallyEnabled(): Boolean = boolean("is_storing_location_locally_enabled", false)
    override fun isLoggingNetworkEnvironment(): Boolean = boolean("is_logging_network_environment", false)
    override fun isSendingPhoneOnlyImpactsToServer(): Boolean = boolean("is_sending_phone_only_impacts_to_server", false)
    override fun getAutomaticLocationPostDelayPeriod(): Long = long("automatic_location_post_delay_period", 0L)
    override fun getMemoryUsageLoggingIntervalMs(): Long = long("memory_usage_logging_interval_ms", 0L)
    override fun isIgnoreDuplicateUatEnabled(): Boolean = boolean("is_ignore_duplicate_uat_enabled", false)
    override fun isS3DownloadEnabled(): Boolean = boolean("is_s3_download_enabled", false)
    override fun isLocationLoggingEnabled(): Boolean = boolean("is_location_logging_enabled", false)
    override fun isWiFiLoggingEnabled(): Boolean = boolean("is_wi_fi_logging_enabled", false)
    override fun isTripRecordingWhenRidingBicycleEnabled(): Boolean = boolean("is_trip_recording_when_riding_bicycle_enabled", false)
    override fun isJavaSideSensorCollectionEnabled(): Boolean = boolean("is_java_side_sensor_collection_enabled", false)
    /**
     * Kept as text and parsed with toFloat, so "12.5" gives 12.5f and an unset key gives 0.0f.
     * Text that is not a number throws NumberFormatException.
     */
    override fun getRawModeTripPercentage(): Float = string("raw_mode_trip_percentage", "0").toFloat()
    override fun useTransportLeForConnectGatt(): Boolean = boolean("use_transport_le_for_connect_gatt", false)
    override fun isTripEndActiveIdleSkipped(): Boolean = boolean("is_trip_end_active_idle_skipped", false)
    override fun isImpactAlertEnabled(): Boolean = boolean("is_impact_alert_enabled", false)
    override fun getImpactAlertLifespan(): Long = long("impact_alert_lifespan", 0L)
    override fun isImpactAlertReportTicksMode(): Boolean = boolean("is_impact_alert_report_ticks_mode", false)
    override fun getImpactTimerExtensionSeconds(): Int = int("impact_timer_extension_seconds", 0)
    override fun isBtAutoEnabled(): Boolean = boolean("is_bt_auto_enabled", false)
    override fun areAutomaticLocationUpdatesEnabled(): Boolean = boolean("are_automatic_location_updates_enabled", false)
    override fun isPhoneTelematicsLoggingEnabled(): Boolean = boolean("is_phone_telematics_logging_enabled", false)
    override fun getAudioStateLoggingLevel(): Int = int("audio_state_logging_level", 0)
    /**
     * Here the caller's name is itself the key. The stored text is a flattened component such as
     * "pkg/.Cls". ComponentName.unflattenFromString returns null when the text has no '/', and an
     * unset key also gives null.
     */
    override fun getComponentName(name: String): ComponentName? = prefs.getString(name, null)?.let { ComponentName.unflattenFromString(it) }
    override fun isDeleteTripAfterUpload(): Boolean = boolean("is_delete_trip_after_upload", false)
    override fun isFilterEngineClockJumpControlEnabled(): Boolean = boolean("is_filter_engine_clock_jump_control_enabled", false)
    override fun getRestartableTripMaxMinutes(): Int = int("restartable_trip_max_minutes", 0)
    override fun getMaxRetainedDeviceEvents(): Int = int("max_retained_device_events", 0)
    override fun isPhoneOnlySuppressOnWiFiEnabled(): Boolean = boolean("is_phone_only_suppress_on_wi_fi_enabled", false)
    override fun isTagResumePhoneConnectionEnabled(): Boolean = boolean("is_tag_resume_phone_connection_enabled", false)
    override fun getMaxDelayBetweenFailedTagConnections(): Long = long("max_delay_between_failed_tag_connections", 0L)
    override fun getTagConnectionDelaySecondaryDriver(): Long = long("tag_connection_delay_secondary_driver", 0L)
    override fun getTagConnectionDelayPrimaryDriver(): Long = long("tag_connection_delay_primary_driver", 0L)
    override fun getTagConnectionDelayResetMillis(): Long = long("tag_connection_delay_reset_millis", 0L)
    override fun getTagConnectionDelayMuleModeMs(): Long = long("tag_connection_delay_mule_mode_ms", 0L)
    override fun getTagConnectionDelayLowBatteryOrNoLocation(): Long = long("tag_connection_delay_low_battery_or_no_location", 0L)
    override fun getTagConnectionDelayNotOnPolicy(): Long = long("tag_connection_delay_not_on_policy", 0L)
    override fun getTagActivationScanningTimeoutSec(): Long = long("tag_activation_scanning_timeout_sec", 0L)
    override fun getAccelerometerSamplingRate(): Int = int("accelerometer_sampling_rate", 0)
    override fun getGpsBurstDurationMs(): Long = long("gps_burst_duration_ms", 0L)
    override fun getGpsBurstCoolOffMs(): Long = long("gps_burst_cool_off_ms", 0L)
    override fun getGpsFailureMinTripDurationSec(): Int = int("gps_failure_min_trip_duration_sec", 0)
    override fun getGpsFailureCoveragePct(): Int = int("gps_failure_coverage_pct", 0)
    override fun getPassiveBurstMinIntervalMs(): Long = long("passive_burst_min_interval_ms", 0L)
    override fun getPassiveBurstDurationMs(): Long = long("passive_burst_duration_ms", 0L)
    /**
     * Each list entry goes through toInt, so "26,28" gives [26, 28]. An entry that is not a
     * decimal integer throws NumberFormatException.
     */
    override fun getPassiveBurstAllowedApiVersions(): List<Int> = list("passive_burst_allowed_api_versions").map { it.toInt() }
    override fun isBtPersistentScanEnabled(): Boolean = boolean("is_bt_persistent_scan_enabled", false)
    override fun getTagBlacklistTimeGeneralFailureSeconds(): Int = int("tag_blacklist_time_general_failure_seconds", 0)
    override fun getTagBlacklistTimeServerRejectionSeconds(): Int = int("tag_blacklist_time_server_rejection_seconds", 0)
    override fun getMinimumFailureCountToBlockNetwork(): Int = int("minimum_failure_count_to_block_network", 0)
    override fun getMaximumSecondsNetworkCanBeBlocked(): Long = long("maximum_seconds_network_can_be_blocked", 0L)
    override fun getRssiThresholdForWifiConnectionHealth(): Int = int("rssi_threshold_for_wifi_connection_health", 0)
    /**
     * Each entry is parsed as an Int and then cut to its low 16 bits by toShort, so values above
     * 32767 wrap: "65535" gives -1 and "70000" gives 4464.
     */
    override fun getConnectableTagCompanyIds(): List<Short> = list("connectable_tag_company_ids").map { it.toInt().toShort() }
    override fun getBtScanMinRestartIntervalMs(): Long = long("bt_scan_min_restart_interval_ms", 0L)
    override fun getBtScanBackgroundServiceMaxApiLevel(): Int = int("bt_scan_background_service_max_api_level", 0)
    override fun isBluetoothForcedOn(): Boolean = boolean("is_bluetooth_forced_on", false)
    override fun getToggleBluetoothOnScanFailedIntervalMs(): Long = long("toggle_bluetooth_on_scan_failed_interval_ms", 0L)
    override fun isTagMuleModeEnabled(): Boolean = boolean("is_tag_mule_mode_enabled", false)
    override fun isTagMuleBackgroundRestrictedEnabled(): Boolean = boolean("is_tag_mule_background_restricted_enabled", false)
    override fun getMuleIgnoreReconnectMs(): Long = long("mule_ignore_reconnect_ms", 0L)
    override fun getMuleMaxBytesPerDay(): Long = long("mule_max_bytes_per_day", 0L)
    override fun isPhoneOnlyLiveTrackingEnabled(): Boolean = boolean("is_phone_only_live_tracking_enabled", false)
    override fun isTagLiveTrackingEnabled(): Boolean = boolean("is_tag_live_tracking_enabled", false)
    override fun isTrackingLocationInBackgroundEnabledInLegacyTagScanMode(): Boolean = boolean("is_tracking_location_in_background_enabled_in_legacy_tag_scan_mode", false)
    override fun isTrackingLocationInBackgroundEnabledInPersistentTagScanMode(): Boolean = boolean("is_tracking_location_in_background_enabled_in_persistent_tag_scan_mode", false)
    override fun isGeofencingEnabledForTag(): Boolean = boolean("is_geofencing_enabled_for_tag", false)
    override fun isTrackingWifiEnabledForTag(): Boolean = boolean("is_tracking_wifi_enabled_for_tag", false)
    override fun getAwsToken(): String = string("aws_token", "")
    /**
     * toSet collapses repeats, so "AA:BB, AA:BB,CC" yields two prefixes.
     */
    override fun getBtAutoMacPrefixSet(): Set<String> = list("bt_auto_mac_prefix_set").toSet()
    override fun isBluetoothConnectedDevicesLogged(): Boolean = boolean("is_bluetooth_connected_devices_logged", false)
    override fun isBluetoothDeviceNameHashed(): Boolean = boolean("is_bluetooth_device_name_hashed", false)
    override fun isNoLoEnabled(): Boolean = boolean("is_no_lo_enabled", false)
    /**
     * Unlike the other enum settings, the default is the SDK's named constant, and the text goes
     * to safeValueOf rather than valueOf.
     */
    override fun getPhoneOnlyZenteTraType(): PhoneOnlyZenteTraType = PhoneOnlyZenteTraType.safeValueOf(string("phone_only_drive_detector_type", AppConfiguration.PREF_PHONE_ONLY_DRIVE_DETECTOR_TYPE_DEFAULT))
    override fun isBtPassiveBurstRestartEnabled(): Boolean = boolean("is_bt_passive_burst_restart_enabled", false)
    override fun isBtScanStopBeforeStartEnabled(): Boolean = boolean("is_bt_scan_stop_before_start_enabled", false)
    override fun isBtScanWhileConnectedEnabled(): Boolean = boolean("is_bt_scan_while_connected_enabled", false)
    override fun isDeduplicateFusedLocationEnabled(): Boolean = boolean("is_deduplicate_fused_location_enabled", false)
    override fun isFullHttpHeaderLoggingEnabled(): Boolean = boolean("is_full_http_header_logging_enabled", false)
    override fun isFullHttpBodyLoggingEnabled(): Boolean = boolean("is_full_http_body_logging_enabled", false)
    override fun isBAudioModeInfractionEnabled(): Boolean = boolean("is_b_audio_mode_infraction_enabled", false)
    override fun isBInfractionEnabled(): Boolean = boolean("is_b_infraction_enabled", false)
    override fun isBt8OnlyMode(): Boolean = boolean("is_bt8_only_mode", false)
    override fun getMaxTickUploadFileSize(): Long = long("max_tick_upload_file_size", 0L)
    override fun isIgnoringLateGattDisconnect(): Boolean = boolean("is_ignoring_late_gatt_disconnect", false)
    override fun isLenientScanMatching(): Boolean = boolean("is_lenient_scan_matching", false)
    override fun isAggressiveTagScanningRestartsEnabled(): Boolean = boolean("is_aggressive_tag_scanning_restarts_enabled", false)
    override fun getTagKeepAlivePeriod(): Long = long("tag_keep_alive_period", 0L)
    /**
     * The impact window settings are whole seconds held as Int, with 0 passed as the default when
     * the server sent none.
     */
    override fun getPhoneImpactBufferHistorySeconds(): Int = int("phone_impact_buffer_history_seconds", 0)
    override fun getPhoneImpactDurationSeconds(): Int = int("phone_impact_duration_seconds", 0)
    override fun getTagImpactBufferHistorySeconds(): Int = int("tag_impact_buffer_history_seconds", 0)
}
