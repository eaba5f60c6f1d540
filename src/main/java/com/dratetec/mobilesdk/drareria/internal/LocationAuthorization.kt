package com.dratetec.mobilesdk.drareria.internal

/**
 * The location permission level, written from its callers: `LocationAuthorizationProvider` returns
 * these constants (its names are the fullest set); the permission snapshot and the heartbeat map
 * them to 0..3 (the heartbeat in this order).
 */
enum class LocationAuthorization {
    LOCATION_DISABLED_FOR_SYSTEM,
    LOCATION_PERMISSION_DENIED,
    LOCATION_AUTHORIZED_WHEN_IN_USE,
    LOCATION_AUTHORIZED_ALWAYS,
}
