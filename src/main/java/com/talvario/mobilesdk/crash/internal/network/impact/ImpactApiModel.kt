package com.talvario.mobilesdk.crash.internal.network.impact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of one impact alert, in the order the uploader fills it; offsetSec is the seconds
 * between the upload and the impact timestamp, set at upload time.
 */
@Serializable
internal data class ImpactApiModel(
    @SerialName("magnitude") val magnitude: Double,
    @SerialName("start_time") val startTime: Long,
    @SerialName("offset_sec") val offsetSec: Long,
    @SerialName("sequence") val sequence: Long,
    @SerialName("peak_time") val peakTime: Long,
    @SerialName("end_time") val endTime: Long,
    @SerialName("timestamp_sec") val timestampSec: Long,
    @SerialName("ticks") val ticks: String,
)
