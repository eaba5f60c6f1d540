package com.dratetec.mobilesdk.drareria.internal

/**
 * The kind of network the device's data goes over, as the location data records it (by name).
 * UNKNOWN also stands for a network type that cannot be read (no READ_PHONE_STATE).
 */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR_2G,
    CELLULAR_3G,
    CELLULAR_4G,
    CELLULAR_5G,
    UNKNOWN,
}
