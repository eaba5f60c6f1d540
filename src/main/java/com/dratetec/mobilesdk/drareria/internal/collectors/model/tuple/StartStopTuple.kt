package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** Start or end of a recording (drive) as written to the tuple stream. */
data class StartStopTuple(
    val sessionTripCount: Int,
    val level: RecordingLevel,
    val method: DriveStartStopMethod,
    val driveId: String?,
    val bootTime: Long,
    val reason: Any?,
    val timestamp: Long,
    val zoneOffset: Int,
) : BaseData(), Tuple {
    enum class RecordingLevel { HIGH, LOW }
    enum class DriveStartStopMethod { AUTOMATIC, MANUAL }

    override fun name(): String = "start_stop"
}
