package com.dratetec.mobilesdk.drareria.internal

/**
 * The one permission change `PermissionStateStore` reports against its saved snapshot. Written from
 * its callers; the order is the one the heartbeat trigger maps by ordinal (first run, location,
 * activity, phone, Bluetooth), and no change comes last (it maps to no reason).
 */
enum class PermissionChange {
    FIRST_TIME,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
    NOTHING_CHANGED,
}
