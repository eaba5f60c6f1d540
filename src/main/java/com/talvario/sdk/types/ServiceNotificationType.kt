package com.talvario.sdk.types

/**
 * The SDK's own notifications about why recording is paused.
 */
enum class ServiceNotificationType {
    STANDBY_MODE,
    SUSPENDED_LOW_BATTERY,
    SUSPENDED_POWER_SAVE,
}
