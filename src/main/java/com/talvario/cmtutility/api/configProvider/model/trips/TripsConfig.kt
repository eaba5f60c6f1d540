/*
 * Carries trip-related settings decoded from snake_case JSON keys into two typed properties.
 */
package com.talvario.cmtutility.api.configProvider.model.trips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys that are missing decode to 0 and false.
 */
@Serializable
data class TripsConfig (
    @SerialName("max_reclassifications_per_week")
    val maxReclassificationsPerWeek: Int = 0,
    @SerialName("trip_start_prelabel_notification_enabled")
    val tripStartPreLabelNotificationEnabled: Boolean = false,
)
