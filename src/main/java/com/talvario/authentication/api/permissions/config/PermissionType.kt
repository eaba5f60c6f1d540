package com.talvario.authentication.api.permissions.config

/**
 * The permissions the onboarding walks through, one screen each. [manifestPermission] is the
 * Android permission (or special access) the screen asks for; the permission flow maps the
 * required permissions back to these types by it.
 */
enum class PermissionType(val manifestPermission: String) {
    AppOnlyBluetoothPermission("android.permission.BLUETOOTH_CONNECT"),
    ActivityRecognition("android.permission.ACTIVITY_RECOGNITION"),
    BatteryOptimization("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"),
    LocationWhileInUse("android.permission.ACCESS_FINE_LOCATION"),
    BackgroundLocation("android.permission.ACCESS_BACKGROUND_LOCATION"),
    Notification("android.permission.POST_NOTIFICATIONS"),
}
