package com.talvario.sdk.types

import com.talvario.sdk.DeviceInfoProvider
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.tuple.DeviceTuple

/**
 * The body of `/mobile/v3/update_device_settings`, in the order Syncher.buildDeviceSettingsRequest
 * passes it (written from it); the SDK's Gson names the fields lower_case_with_underscores.
 */
data class DeviceSettingsRequest(
    val pushToken: String?,
    val pushNewResults: Boolean,
    val pushFriendRequests: Boolean,
    val pushNewBadge: Boolean,
    val notificationPermissionState: Device.NotificationPermissionState,
    val uploadOnWifiOnly: Boolean,
    val hasGyro: Boolean,
    val packageName: String,
    val pendingUploadCount: Int,
    val pendingLogCount: Int,
    val device: DeviceTuple,
    val nonStartReasons: List<NonStartReasons>,
    val locationPermissionState: Device.LocationPermissionState,
    val deviceInfo: DeviceInfoProvider.DeviceInfo,
    val deviceEvents: List<DeviceEventTuple>?,
)
