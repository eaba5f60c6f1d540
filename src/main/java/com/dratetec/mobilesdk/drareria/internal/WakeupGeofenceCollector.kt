package com.dratetec.mobilesdk.drareria.internal

import sensor.GeofenceEventFilter
import app.sensor.GeofenceManager
import app.sensor.ReplantEmitter
import app.sensor.SwitchableFlow
import kotlinx.coroutines.flow.f_2

internal class WakeupGeofenceCollector(private val planter: GeofenceManager) {
    suspend operator fun invoke() {
        // Suspends for as long as the observed state flow runs; each event that passes the filter
        // goes to a ReplantEmitter for this planter.
        f_2.p(
            SwitchableFlow(
                planter.recordingManager.observeState("WakeupGeofencePlanter.OnGeofencingState"),
                2
            )
        ).collect(GeofenceEventFilter(ReplantEmitter(planter, 1)))
    }
}
