package com.talvario.sdk.types

/**
 * The state the trip-recording service shows in its notification.
 */
enum class ServiceState {
    ACTIVE_IDLE,
    ACTIVE_IDLE_LOCATION_DISABLED,
    ACTIVE_IDLE_LOCATION_PERMISSION_MISSING,
    ACTIVE_SEARCHING,
    ACTIVE_RECORDING,
    ACTIVE_RECORDING_REDUCED_POWER,
    ACTIVE_CRASH_ASSIST,
    SUSPENDED,
}
