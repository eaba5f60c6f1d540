/*
 * Pairs a step count value with its timestamp in one immutable record.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

data class OsStepCount(
    val timestamp: Long,
    val stepCount: Long,
)
