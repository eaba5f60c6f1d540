/*
 * Turns incoming JalsaVio events into HardBraking alerts. Events are throttled by the configured
 * backoff time, logged as detected and shared within run's scope. Each shared event is paired with
 * the latest enabled flag from the alert manager's state, logged as requested, and played only
 * when enabled. The manager is initialized when its state collection starts and shut down when
 * that collection ends.
 */
package com.talvario.realtimealert.core.alert.impl

import com.talvario.realtimealert.core.alert.AlertConfiguration
import com.talvario.realtimealert.core.alert.AlertManager
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType.HardBraking
import com.talvario.realtimealert.core.alert.AnalyticsLogger
import com.talvario.realtimealert.core.alert.JalsaVioAlertDriver
import com.talvario.realtimealert.core.alert.JalsaVioEvent
import com.talvario.realtimealert.core.util.throttleFirst
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class JalsaVioAlertDriverImpl(
    private val alertConfiguration: AlertConfiguration,
    private val alertManager: AlertManager,
    private val analyticsLogger: AnalyticsLogger,
    private val jalsaVioEventFlow: Flow<JalsaVioEvent>,
) : JalsaVioAlertDriver {

    override suspend fun run() = coroutineScope {
        // Events arriving within the backoff window are dropped and logged as skipped
        val throttledEvents = jalsaVioEventFlow.throttleFirst(
            alertConfiguration.backoffTime,
        ) { event -> analyticsLogger.logSkippedEvent(event, HardBraking) }

        // Eager sharing starts collecting at once, so throttling and detected logging happen even
        // with no subscriber; with replay 0, an event emitted while nobody is subscribed is never
        // delivered.
        val sharedEvents =
            throttledEvents
                .onEach { event -> analyticsLogger.logDetectedEvent(event, HardBraking) }
                .shareIn(
                    this,
                    SharingStarted.Eagerly,
                    replay = 0,
                )

        // Wrapping shutDown in NonCancellable lets it finish even when run is cancelled.
        val enabledState =
            alertManager.state
                .onStart { alertManager.initialize() }
                .onCompletion { withContext(NonCancellable) { alertManager.shutDown() } }

        // A missing HardBraking entry falls back to the configured default, and each new enabled
        // value makes flatMapLatest drop the old subscription and resubscribe to the shared
        // events.
        return@coroutineScope enabledState.map { it[HardBraking] ?: alertConfiguration.alertsEnabledByDefault }
            .flatMapLatest { enabled ->
                sharedEvents.map { event -> event to enabled }
            }
            .collect { (event, enabled) ->
                analyticsLogger.logAlertRequested(event, HardBraking, enabled)
                if (enabled) {
                    alertManager.playAlert(HardBraking, 1.seconds)
                }
            }
    }
}
