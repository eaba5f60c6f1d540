/*
 * Runs one geofence planting session in the given scope. It logs the start, launches two helper
 * coroutines and restores the planter's status. It then handles status updates until collection
 * ends. The finally block removes geofences and logs completion whether the session ends normally,
 * fails or is cancelled.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.PlantingStatusFlow
import app.sensor.GeofenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class GeofencePlanterLambda(private val planter: GeofenceManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            CompositeLogger.logError(
                this::class.java.simpleName,
                "Geofence planter planting",
                emptyMap(),
                null
            )

            scope.launch { CollectFlowLambda(planter).invoke(this) }
            scope.launch { WakeupGeofenceCollector(planter).invoke() }

            GeofenceManager.restoreStatus(planter)
            PlantingStatusFlow(
                planter.statusFlow,
                3
            ).collectLatest {
                GeofenceStatusHandler(planter, it).invoke()
            }
        } finally {
            planter.removeGeofences2()
            CompositeLogger.logError(
                this::class.java.simpleName,
                "Geofence planter done",
                emptyMap(),
                null
            )
        }

    }

}
