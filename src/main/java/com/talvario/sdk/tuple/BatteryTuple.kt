package com.talvario.sdk.tuple

/**
 * One battery reading: level in percent, the plugged state (BatteryManager.EXTRA_PLUGGED), the
 * phone's low-battery flag and power-save mode. Written from its callers.
 */
class BatteryTuple(
    val level: Int,
    val plugged: Int,
    val isLow: Boolean,
    val isPowerSave: Boolean,
)
