package com.talvario.realtimealert.core.alert

import androidx.annotation.StyleRes
import com.talvario.realtimealert.core.R
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Alert configuration data class.
 *
 * @property alerts Map of alert types and their configured values.
 * @property backoffTime Time since the last alert has been played, alerts will be skipped within this time frame.
 * @property alertsEnabledByDefault Default state of the alerts.
 * @property minimumVolume Minimum volume alerts will be played at. It will be used if it is greater than the current alert stream volume.
 * @property announcementTheme Theme of the announcement.
 */
data class AlertConfiguration(
    val alerts: Map<AlertType, Int>,
    val backoffTime: Duration = 1.toDuration(DurationUnit.MINUTES),
    val alertsEnabledByDefault: Boolean = false,
    val minimumVolume: Float? = null,
    @StyleRes val announcementTheme: Int = R.style.Theme_RealTimeAlert_Announcement
)
