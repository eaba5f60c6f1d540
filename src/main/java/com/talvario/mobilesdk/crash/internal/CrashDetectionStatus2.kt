package com.talvario.mobilesdk.crash.internal

/**
 * Crash detection as stored: on or off for the driver's account (server) and for this device;
 * null while not known.
 */
internal data class CrashDetectionStatus2(
    val enabledForDriver: Boolean?,
    val enabledForDevice: Boolean?,
)
