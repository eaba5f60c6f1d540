/*
 * Reports the user geofence radius as experiment data, sending one single-key map for each
 * emission of the repository's User geofence flow.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository
import kotlinx.coroutines.flow.collect
import listener.ExperimentListener

class GeofenceDebuggerImpl(
    private val geofenceRepository: GeofenceRepository,
    private val debugInfoSink: ExperimentListener
) : GeofenceTask {
    override suspend fun run() {
        geofenceRepository.get(GeofenceType.User).collect { geofence ->
            val str = geofence?.radius.toString()
            debugInfoSink.onExperimentData(mapOf("UserGeofenceRadius" to str))
        }
    }
}
