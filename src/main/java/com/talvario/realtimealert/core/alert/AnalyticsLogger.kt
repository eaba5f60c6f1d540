/*
 * Receives the alert pipeline's analytics as suspend calls: detected, requested (with the enabled
 * flag), skipped and played events, state changes and announcement results. The implementation is
 * supplied to AlertPlayerPackage.initialize().
 */
package com.talvario.realtimealert.core.alert

import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType

/**
 * Used to report events into the analytics framework.
 *
 * @suppress internal use only
 */
interface AnalyticsLogger {
    suspend fun logAnnouncementCallback(alertType: AlertType, success: Boolean)
    suspend fun logDetectedEvent(jalsaVioEvent: JalsaVioEvent, alertType: AlertType)
    suspend fun logAlertRequested(
        jalsaVioEvent: JalsaVioEvent,
        alertType: AlertType,
        enabled: Boolean
    )

    suspend fun logAlertPlayedEvent(alertType: AlertType)
    suspend fun logAlertStateChangedEvent(alertType: AlertType, enabled: Boolean)
    suspend fun logSkippedEvent(jalsaVioEvent: JalsaVioEvent, alertType: AlertType)
}
