/*
 * Suspend lambda that collects the location manager wrapper's mode states. Each state passes
 * through a LowSpeedFilter wrapping a ReplantEmitter built with the same geofence manager and 0,
 * and invoke returns only when that flow ends.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import app.sensor.GeofenceManager
import app.sensor.LowSpeedFilter
import app.sensor.ReplantEmitter

class CollectFlowLambda(
    private val geofenceManager: GeofenceManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        geofenceManager.locationManagerWrapper.getModeStates().collect(
            LowSpeedFilter(
                ReplantEmitter(geofenceManager, 0),
            ),
        )
    }
}
