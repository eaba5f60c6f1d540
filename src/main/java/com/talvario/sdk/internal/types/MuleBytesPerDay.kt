package com.talvario.sdk.internal.types

/**
 * Bytes downloaded from tags in mule mode on the day numbered [dayIndex].
 */
data class MuleBytesPerDay(
    val dayIndex: Int = 0,
    val bytesDownloaded: Long = 0,
)
