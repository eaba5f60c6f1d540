package com.dratetec.mobilesdk.drareria.internal

/**
 * Why the engine's sensor source was woken (given by the wakeup receivers).
 */
enum class WakeupReason {
    GEOFENCE,
    USER_ACTIVITY,
    BLUETOOTH_CONNECT,
}
