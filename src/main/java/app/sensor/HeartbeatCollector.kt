/*
 * Builds one heartbeat snapshot of device and SDK status. Each injected provider is read once, and
 * most yes/no states become 1 or 0 flags. A single clock reading is split into seconds and a zone
 * offset, and everything is passed by position into HeartbeatData together with fixed literal
 * values. The class keeps no state between calls, so every createHeartbeat call reads the
 * providers afresh.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import android.os.Build
import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason
import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import java.util.concurrent.TimeUnit

class HeartbeatCollector(
    private val timeProvider: TimeProvider,
    private val permissionChecker: PermissionChecker,
    private val locationManager: LocationManager,
    private val gpsStateProvider: ReadingsSource,
    private val buildMaster: BuildMaster,
    private val notificationChecker: NotificationChecker,
    private val heartbeatOnPhoneFeaturesProvider: HeartbeatFeatureProvider,
    private val heartbeatAdditionalInfoProvider: HeartbeatInfoSource,
    private val versionInfo: SdkIdentity,
    private val batteryInfo: SensorStatus,
    private val wifiInfo: EnabledCheck
) : HeartbeatFactory{

    override fun createHeartbeat(heartbeatReason: HeartbeatReason, @Suppress("UNUSED_PARAMETER") rds: NoOpHolder?, source: String?): HeartbeatData {
        // Notifications
        val areNotificationsEnabled = if (notificationChecker.isAvailable) 1 else 0
        // Wi-Fi and network location provider
        val isLocationEnabled = if (wifiInfo.isEnabled && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 1 else 0
        // This one nanosecond reading feeds both utcTime and the offset lookup, so both describe
        // the same instant.
        val clockTimeNano = timeProvider.getNanoTime()
        // Version
        val configVersion: String = versionInfo.getConfigName()
        // Battery Percentage
        val batteryAccuracy: Float = batteryInfo.accuracy
        // Charging Info
        val isCharging = if (batteryInfo.isActive()) 1 else 0
        // Permissions
        val isActivityRecognitionPermissionEnabled = if (permissionChecker.matches(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0
        val isBluetoothIntentPermissionEnabled = if (permissionChecker.matches(Manifest.permission.BLUETOOTH_CONNECT)) 1 else 0
        // Unlike the yes/no flags, this maps four authorization levels onto 0 to 3, where 0 means
        // location is off system-wide and a denied permission still gives 1; the when is used as a
        // value, so it must cover every result of getReadings().
        val isLocationPermissionEnabled = when(gpsStateProvider.getReadings()){
            LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM -> 0
            LocationAuthorization.LOCATION_PERMISSION_DENIED -> 1
            LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE -> 2
            LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS -> 3
        }
        val isReadPhoneStatePermissionEnabled = if (permissionChecker.matches(Manifest.permission.READ_PHONE_STATE)) 1 else 0
        val isReadSmsPermissionEnabled = if (permissionChecker.matches(Manifest.permission.READ_SMS)) 1 else 0
        // Reason
        val reason = heartbeatReason.name
        // Both conversions truncate: 1_500_000_000 ns gives 1 second here and 1500 ms for the
        // offset lookup.
        val utcTime = TimeUnit.NANOSECONDS.toSeconds(clockTimeNano)
        val utcOffset = timeProvider.getZoneOffsetForTime(TimeUnit.NANOSECONDS.toMillis(clockTimeNano))
        val sdkIdentifier = source ?: "UNKNOWN"
        val additionalInfo = heartbeatAdditionalInfoProvider.getAdditionalInfo()
        val buildMode = buildMaster.getMode()
        val heartbeatHealth = heartbeatOnPhoneFeaturesProvider.heartbeatFeatures
        val model = Build.MODEL

        // Arguments are positional, so their order must match HeartbeatData's constructor exactly;
        // the -1, 0, null and 0L entries are the same in every heartbeat, and the version string
        // appears twice.
        return HeartbeatData(
            configVersion,
            -1,
            batteryAccuracy,
            reason,
            isCharging,
            -1,
            0,
            isActivityRecognitionPermissionEnabled,
            isBluetoothIntentPermissionEnabled,
            isLocationPermissionEnabled,
            areNotificationsEnabled,
            isReadPhoneStatePermissionEnabled,
            isReadSmsPermissionEnabled,
            isLocationEnabled,
            -1,
            "7.3.0",
            utcTime,
            utcOffset,
            sdkIdentifier,
            "7.3.0",
            heartbeatHealth,
            null,
            null,
            null,
            buildMode,
            model,
            "ANDROID",
            additionalInfo,
            0L
        )
    }
}
