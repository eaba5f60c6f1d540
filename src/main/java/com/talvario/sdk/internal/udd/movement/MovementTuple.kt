/*
 * Holds one movement record: level, boot-relative and wall-clock times, trigger and per-movement
 * count.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.RecordingLevel

data class MovementTuple(
    val level: RecordingLevel,
    val systemBootTime: Long,
    val ts: Long,
    val trigger: String?,
    val count: Int,
) : WritableTuple("movement_start_stop", true)
