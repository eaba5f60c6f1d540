/*
 * Holds one impact record for JSON via Gson, with each property bound to a snake_case key by
 * SerializedName.
 */
package com.dratetec.mobilesdk.drareria.internal.impact

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ImpactData(
    @SerializedName("planar_magnitude") val planarMagnitude: Double,
    @SerializedName("duration_ms") val durationMillis: Long,
    @SerializedName("log_offset") val logOffset: Long,
    @SerializedName("impact_count") val impactCount: Int,
    @SerializedName("guid") val guid: Long,
    @SerializedName("seconds_ago") val secondsAgo: Long,
    @SerializedName("phone_ts") val phoneTimestamp: Long,
    @SerializedName("version") val phoneImpactAlgorithmVersion: String
)
