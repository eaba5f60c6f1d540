/*
 * Declares a read-only set of internal SDK settings: every abstract member is a getter, and the
 * interface has no setters. Only getComponentName takes an argument. Callers reach the live
 * implementation through the companion's get(), which resolves it from SdkComponentImpl.instance
 * on each call, so they see whatever implementation that instance currently exposes. The
 * deprecated get(context) ignores its argument and takes the same path.
 */
package com.talvario.sdk

import android.content.ComponentName
import android.content.Context
import com.talvario.sdk.clog.LogFormat
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneOnlyZenteTraType
import com.talvario.sdk.types.ZenteTraType

interface InternalConfiguration {
    /**
     * Both config getters return JSON as a raw String, so parsing it and handling a parse failure
     * fall to the caller.
     */
    fun getFilterEngineConfigJsonTree(): String
    fun getSensorFlowConfigJsonTree(): String
    fun getZenteTraType(): ZenteTraType
    fun getRequestedDeviceLogFormat(): LogFormat
    fun isDuplicateServiceNotificationSkipped(): Boolean
    fun isNullServiceNotificationAllowed(): Boolean
    fun getCrashDetectorClientNotificationPolicy(): CrashDetectorAppNotificationPolicy
    fun getCrashDetectorSimultaneousCrashesPolicy(): CrashDetectorSimultaneousCrashesPolicy
    /**
     * Like the other Long-valued Ms getters here, the type allows zero or negative values, and the
     * interface itself sets no range.
     */
    fun getDriveStartTickFrequencyMs(): Long
    fun getTagStatusTickFrequencyMs(): Long
    fun getTagSensedTimeoutMs(): Long
    fun isStoringLocationLocallyEnabled(): Boolean
    fun isLoggingNetworkEnvironment(): Boolean
    fun isSendingPhoneOnlyImpactsToServer(): Boolean
    fun getAutomaticLocationPostDelayPeriod(): Long
    fun getMemoryUsageLoggingIntervalMs(): Long
    fun isIgnoreDuplicateUatEnabled(): Boolean
    fun isS3DownloadEnabled(): Boolean
    fun isLocationLoggingEnabled(): Boolean
    fun isWiFiLoggingEnabled(): Boolean
    fun isTripRecordingWhenRidingBicycleEnabled(): Boolean
    fun isJavaSideSensorCollectionEnabled(): Boolean
    /**
     * This Float is named as a percentage, but the interface does not fix whether the scale runs 0
     * to 100 or 0 to 1, so check the implementation before comparing against it.
     */
    fun getRawModeTripPercentage(): Float
    fun useTransportLeForConnectGatt(): Boolean
    fun isTripEndActiveIdleSkipped(): Boolean
    fun isImpactAlertEnabled(): Boolean
    fun getImpactAlertLifespan(): Long
    fun isImpactAlertReportTicksMode(): Boolean
    /**
     * The value is whole seconds as an Int, again with no range set by the interface.
     */
    fun getImpactTimerExtensionSeconds(): Int
    fun isBtAutoEnabled(): Boolean
    fun areAutomaticLocationUpdatesEnabled(): Boolean
    fun isPhoneTelematicsLoggingEnabled(): Boolean

    fun getAudioStateLoggingLevel(): Int

    /**
     * This is the only getter with an argument and the only nullable return among the settings, so
     * callers must handle null for a name that yields no component.
     */
    fun getComponentName(name: String): ComponentName?

    fun isDeleteTripAfterUpload(): Boolean

    fun isFilterEngineClockJumpControlEnabled(): Boolean

    fun getRestartableTripMaxMinutes(): Int

    fun getMaxRetainedDeviceEvents(): Int

    fun isPhoneOnlySuppressOnWiFiEnabled(): Boolean

    fun isTagResumePhoneConnectionEnabled(): Boolean

    fun getMaxDelayBetweenFailedTagConnections(): Long

    fun getTagConnectionDelaySecondaryDriver(): Long

    fun getTagConnectionDelayPrimaryDriver(): Long

    fun getTagConnectionDelayResetMillis(): Long

    fun getTagConnectionDelayMuleModeMs(): Long

    fun getTagConnectionDelayLowBatteryOrNoLocation(): Long

    fun getTagConnectionDelayNotOnPolicy(): Long

    fun getTagActivationScanningTimeoutSec(): Long

    fun getAccelerometerSamplingRate(): Int

    fun getGpsBurstDurationMs(): Long

    fun getGpsBurstCoolOffMs(): Long

    fun getGpsFailureMinTripDurationSec(): Int

    fun getGpsFailureCoveragePct(): Int

    fun getPassiveBurstMinIntervalMs(): Long

    fun getPassiveBurstDurationMs(): Long

    /**
     * An empty list contains no API level, so any membership test against it is false for every
     * device.
     */
    fun getPassiveBurstAllowedApiVersions(): List<Int>

    fun isBtPersistentScanEnabled(): Boolean

    fun getTagBlacklistTimeGeneralFailureSeconds(): Int

    fun getTagBlacklistTimeServerRejectionSeconds(): Int

    fun getMinimumFailureCountToBlockNetwork(): Int

    fun getMaximumSecondsNetworkCanBeBlocked(): Long

    fun getRssiThresholdForWifiConnectionHealth(): Int

    /**
     * Bluetooth company identifiers are 16-bit values; held as Short, any identifier above 32767
     * reads as a negative number, so compare against values converted the same way.
     */
    fun getConnectableTagCompanyIds(): List<Short>

    fun getBtScanMinRestartIntervalMs(): Long

    fun getBtScanBackgroundServiceMaxApiLevel(): Int

    fun isBluetoothForcedOn(): Boolean

    fun getToggleBluetoothOnScanFailedIntervalMs(): Long

    fun isTagMuleModeEnabled(): Boolean

    fun isTagMuleBackgroundRestrictedEnabled(): Boolean

    fun getMuleIgnoreReconnectMs(): Long

    fun getMuleMaxBytesPerDay(): Long

    fun isPhoneOnlyLiveTrackingEnabled(): Boolean

    fun isTagLiveTrackingEnabled(): Boolean

    fun isTrackingLocationInBackgroundEnabledInLegacyTagScanMode(): Boolean

    fun isTrackingLocationInBackgroundEnabledInPersistentTagScanMode(): Boolean

    fun isGeofencingEnabledForTag(): Boolean

    fun isTrackingWifiEnabledForTag(): Boolean

    fun getAwsToken(): String

    /**
     * Because this is a Set, repeated prefixes collapse into one entry; matching a MAC address
     * against these prefixes is left to the caller.
     */
    fun getBtAutoMacPrefixSet(): Set<String>

    fun isBluetoothConnectedDevicesLogged(): Boolean

    fun isBluetoothDeviceNameHashed(): Boolean

    fun isNoLoEnabled(): Boolean

    fun getPhoneOnlyZenteTraType(): PhoneOnlyZenteTraType

    fun isBtPassiveBurstRestartEnabled(): Boolean

    fun isBtScanStopBeforeStartEnabled(): Boolean

    fun isBtScanWhileConnectedEnabled(): Boolean

    fun isDeduplicateFusedLocationEnabled(): Boolean

    fun isFullHttpHeaderLoggingEnabled(): Boolean

    fun isFullHttpBodyLoggingEnabled(): Boolean

    fun isBAudioModeInfractionEnabled(): Boolean

    fun isBInfractionEnabled(): Boolean

    fun isBt8OnlyMode(): Boolean

    fun getMaxTickUploadFileSize(): Long

    fun isIgnoringLateGattDisconnect(): Boolean

    fun isLenientScanMatching(): Boolean

    fun isAggressiveTagScanningRestartsEnabled(): Boolean

    fun getTagKeepAlivePeriod(): Long

    /**
     * These three durations are whole seconds as Int, unlike the Long millisecond getters above.
     */
    fun getPhoneImpactBufferHistorySeconds(): Int
    fun getPhoneImpactDurationSeconds(): Int
    fun getTagImpactBufferHistorySeconds(): Int

    companion object {
        /**
         * The context argument is ignored; the call simply returns get().
         */
        @JvmStatic
        @Deprecated("Use get() instead")
        fun get(context: Context): InternalConfiguration {
            return get()
        }

        /**
         * Nothing is cached here: each call reads the instance currently held by
         * SdkComponentImpl.instance.
         */
        @JvmStatic
        fun get(): InternalConfiguration {
            return SdkComponentImpl.instance.internalConfiguration
        }
    }
}
