/*
 * Decodes global settings from snake_case keys; every field has a default, so input missing any
 * key still decodes, with both flags off.
 */
package com.talvario.cmtutility.api.configProvider.model.globalConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GlobalConfig(
    @SerialName("minimum_android_version_code") val minimumVersionCode: Int = 0,
    @SerialName("distance_is_in_miles") val distanceInMiles: Boolean = false,
    @SerialName("reg_token") val regToken: String = "",
    @SerialName("true_score_enabled") val trueScoreEnabled: Boolean = false
)
