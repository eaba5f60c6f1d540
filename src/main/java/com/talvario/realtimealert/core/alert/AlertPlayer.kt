package com.talvario.realtimealert.core.alert

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

/**
 * This interface is used to play the harsh events alerts.
 * Different implementations might have a different UI, accessibility features,
 * or just serve unit testing purposes.
 */
interface AlertPlayer {

    enum class AlertType {
        Sample,
        HardBraking,
        Speeding,
        Acceleration
    }

    /**
     * Emits, for each alert type, whether its alerts are currently enabled.
     */
    val state: Flow<Map<AlertType, Boolean>>

    /**
     * Request alert player to play an alert of the given [alertType].
     * Upon start of the playback the UI may give clues to the [duration].
     */
    suspend fun playAlert(alertType: AlertType, duration: Duration = 0.toDuration(DurationUnit.SECONDS))

    /**
     * Switches one alert type on or off, independently of the other types.
     */
    suspend fun changeAlertState(alertType: AlertType, enabled: Boolean)
}
