package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceManager
import app.sensor.SwitchableFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The geofence manager's start (written from its caller, as [WakeupFlowLambda] runs the activity
 * manager's): while the configuration's `wakeup_geofence` flag is on and no recording runs, the
 * planter runs with retries; a change cancels the run and starts the next (assumed).
 */
class StartBlock(private val manager: GeofenceManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val configured = SwitchableFlow(manager.sdkConfiguration.events, 8)
        val recording = SwitchableFlow(manager.recordingManager.observeSession("WakeupGeofencePlanter"), 1)
        combine(configured, recording) { a, b -> a as Boolean && b as Boolean }.distinctUntilChanged()
            .collectLatest { GeofenceManager.runPlanterWithRetry(manager, it) }
    }
}
