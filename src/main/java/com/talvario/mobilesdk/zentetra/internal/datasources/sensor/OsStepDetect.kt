/*
 * Marks one step-detect sensor event by that event's timestamp alone.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

data class OsStepDetect(
    val timestamp: Long,
)
