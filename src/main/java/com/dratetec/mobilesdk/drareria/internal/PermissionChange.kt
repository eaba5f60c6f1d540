package com.dratetec.mobilesdk.drareria.internal

/**
 * The permission change the permission-state store reports; written from its callers
 * (`PermissionStateStore`, `HeartbeatTrigger2`, whose heartbeat reasons follow this order).
 */
enum class PermissionChange {
    FIRST_TIME,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
    NOTHING_CHANGED,
}
