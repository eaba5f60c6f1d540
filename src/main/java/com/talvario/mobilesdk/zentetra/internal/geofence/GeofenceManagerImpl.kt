package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class GeofenceManagerImpl(
    private val geofencePlanter: GeofencePlanter,
    private val geofenceRepository: GeofenceRepository,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
) : GeofenceStore {

    private val logger = LoggerFactory.createLogger(TAG)

    /**
     * Serializes clear, plant and replant so their per-type steps never interleave.
     */
    private val mutex = Mutex()

    /**
     * Exposes only User geofences; geofenceList covers every type.
     */
    override val geofences: Flow<Geofence>
        get() = geofenceRepository.observeByType(GeofenceType.User)

    override suspend fun clear(type: GeofenceType) {
        mutex.withLock {
            if (type == GeofenceType.User) {
                // Only User clears reach the dirty tracker.
                dirtyGeofenceTracker.reportGeofenceCleared()
            }
            geofencePlanter.remove(type)
            geofenceRepository.deleteByType(type)
        }
    }

    override suspend fun replant(type: GeofenceType) {
        mutex.withLock {
            // Plants the first stored geofence of this type; nothing if none is emitted.
            geofenceRepository.observeByType(type).firstOrNull()?.let { doPlant(it) }
        }
    }

    override val geofenceList: Flow<List<Geofence>>
        get() = geofenceRepository.observeAll()

    override suspend fun plant(geofence: Geofence) {
        mutex.withLock { doPlant(geofence) }
    }

    private suspend fun doPlant(geofence: Geofence) {
        try {
            // Removing this type's planted fence first keeps one active fence per type.
            geofencePlanter.remove(geofence.fenceId.type)
            geofenceRepository.insert(geofence)
            geofencePlanter.plant(geofence)
            logger.info("Planted geofence", mapOf("geofence" to geofence.toString()))

            if (geofence.fenceId.type == GeofenceType.User) {
                dirtyGeofenceTracker.markGeofencePlanted()
            }
        } catch (e: Throwable) {
            logger.error("Failed to plant geofence", mapOf("geofence" to geofence.toString()), e)
            dirtyGeofenceTracker.reportGeofencePlantError()
        }
    }

    private companion object {
        const val TAG = "DD.GeofenceManager"
    }
}
