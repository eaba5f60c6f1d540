package com.talvario.sdk.internal.util

/**
 * The device id the core SDK gave this install.
 */
internal interface DeviceIdProvider {
    val deviceId: String
}
