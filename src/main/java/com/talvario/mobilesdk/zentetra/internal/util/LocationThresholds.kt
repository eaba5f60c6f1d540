package com.talvario.mobilesdk.zentetra.internal.util

/**
 * Location quality thresholds; [highAccuracyM] is in meters.
 */
data class LocationThresholds(
    val highAccuracyM: Float
)
