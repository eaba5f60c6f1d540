/*
 * Observes the recording session under a geofencing-state key, wraps it in a SwitchableFlow with
 * 2, and drops consecutive equal values. Each remaining value goes to a GeofencingEventFilter
 * around a ReplantEmitter, and invoke suspends while collecting.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofencingEventFilter
import app.sensor.GeofenceManager
import app.sensor.ReplantEmitter
import app.sensor.SwitchableFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class WakeupGeofenceCollector(private val planter: GeofenceManager) {
    suspend operator fun invoke() {
        (
            SwitchableFlow(
                planter.recordingManager.observeSession("WakeupGeofencePlanter.OnGeofencingState"),
                2
            )
        ).distinctUntilChanged().collect(GeofencingEventFilter(ReplantEmitter(planter, 1)))
    }
}
