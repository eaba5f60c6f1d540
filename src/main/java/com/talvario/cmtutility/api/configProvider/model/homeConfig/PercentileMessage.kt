/*
 * Decodes top and bottom values with a localized-key string; absent JSON fields default to 0.0 or
 * empty.
 */
package com.talvario.cmtutility.api.configProvider.model.homeConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PercentileMessage(
    val top: Double = 0.0,
    val bottom: Double = 0.0,
    @SerialName("localized-key")
    val localizedKey: String = ""
)
