/*
 * Serializable payload with a scope defaulting to "weekly" and start and end dates under
 * snake_case JSON keys.
 */
package com.talvario.cmtfoundation.internal.insights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class InsightsWeeklyHistoryRequest(
    val scope: String = "weekly",
    @SerialName("start_date")
    public val startDate: String,
    @SerialName("end_date")
    public val endDate: String
)
