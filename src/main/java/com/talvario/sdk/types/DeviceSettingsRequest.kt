package com.talvario.sdk.types

import com.google.gson.annotations.SerializedName
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.tuple.DeviceTuple

/**
 * The body of `/mobile/v3/update_device_settings`: the phone's push and upload settings, its
 * permission states, pending uploads and logs, why recording cannot start, and the device events
 * since the last report. Written from its caller, Syncher.buildDeviceSettingsRequest.
 */
class DeviceSettingsRequest(
    @SerializedName("push_token") val pushToken: String?,
    @SerializedName("push_new_results") val pushNewResults: Boolean,
    @SerializedName("push_friend_requests") val pushFriendRequests: Boolean,
    @SerializedName("push_new_badge") val pushNewBadge: Boolean,
    @SerializedName("notification_permission_state") val notificationPermissionState: Device.NotificationPermissionState,
    @SerializedName("upload_on_wifi_only") val uploadOnWifiOnly: Boolean,
    @SerializedName("has_gyro") val hasGyro: Boolean,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("pending_upload_count") val pendingUploadCount: Int,
    @SerializedName("pending_log_count") val pendingLogCount: Int,
    @SerializedName("device") val device: DeviceTuple,
    @SerializedName("non_start_reasons") val nonStartReasons: List<NonStartReasons>,
    @SerializedName("location_permission_state") val locationPermissionState: Device.LocationPermissionState,
    @SerializedName("device_info") val deviceInfo: Map<String, String>,
    @SerializedName("device_events") val deviceEvents: List<DeviceEventTuple>?,
) {
    override fun toString(): String =
        "DeviceSettingsRequest(pendingUploadCount=$pendingUploadCount, pendingLogCount=$pendingLogCount, " +
            "nonStartReasons=$nonStartReasons, locationPermissionState=$locationPermissionState, " +
            "deviceEvents=${deviceEvents?.size})"
}
