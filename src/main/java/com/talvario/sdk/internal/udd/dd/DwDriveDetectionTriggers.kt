package com.talvario.sdk.internal.udd.dd

/**
 * Turns the legacy drive detection's triggers (its receivers) on and off. Written from its
 * callers.
 */
internal interface DwDriveDetectionTriggers {
    fun enable()

    fun disable()
}
