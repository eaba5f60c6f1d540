package com.talvario.sdk.internal.types

/**
 * Why the Bluetooth tag scan restarts.
 */
enum class BtScanRestart {
    BATTERY_CHARGING,
    BLUETOOTH_TOGGLE,
    CONFIG_CHANGE,
    DOZE_MODE_OFF,
    GPS_ENABLED_CHANGE,
    SCREEN_ON,
    WIFI_LOST,
}
