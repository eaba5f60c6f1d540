package com.dratetec.mobilesdk.drareria.internal.impact

import com.google.gson.annotations.SerializedName as b

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class ImpactData(
    @b("planar_magnitude") val planarMagnitude: Double,
    @b("duration_ms") val durationMillis: Long,
    @b("log_offset") val logOffset: Long,
    @b("impact_count") val impactCount: Int,
    @b("guid") val guid: Long,
    @b("seconds_ago") val secondsAgo: Long,
    @b("phone_ts") val phoneTimestamp: Long,
    @b("version") val phoneImpactAlgorithmVersion: String
)
