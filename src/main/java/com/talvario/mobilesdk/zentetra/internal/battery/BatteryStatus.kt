/*
 * Holds one battery snapshot: raw status code, level fraction, low flag, power save.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

internal data class BatteryStatus(
    val status: Int,
    val level: Float,
    val isLow: Boolean,
    val isPowerSave: Boolean,
)
