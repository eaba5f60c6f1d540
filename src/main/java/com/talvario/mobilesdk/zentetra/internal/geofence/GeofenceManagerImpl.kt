/*
 * Keeps stored geofences and those planted through the planter in step, reporting User geofence
 * changes to the dirty-geofence tracker. One mutex serializes removal, planting and handling, so
 * one call's remove, insert and plant steps never interleave with another's; reads return
 * repository flows without locking.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.CancellationException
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
     * Mutex is not reentrant, so doPlant must not lock it, because its callers already hold it.
     */
    private val mutex = Mutex()

    override fun getGeofences(): Flow<Geofence?> = geofenceRepository.get(GeofenceType.User)

    override suspend fun removeGeofence(type: GeofenceType) {
        mutex.withLock {
            if (type == GeofenceType.User) {
                dirtyGeofenceTracker.reportGeofenceCleared()
            }
            geofencePlanter.remove(type)
            geofenceRepository.deleteByType(type)
        }
    }

    override suspend fun plantGeofence(type: GeofenceType) {
        mutex.withLock {
            // Plants the first stored value for this type; a null value or a flow that completes
            // empty plants nothing.
            geofenceRepository.get(type).firstOrNull()?.let { doPlant(it) }
        }
    }

    override fun observeGeofenceList(): Flow<List<Geofence>> = geofenceRepository.getAll()

    override suspend fun handleGeofence(geofence: Geofence) {
        mutex.withLock { doPlant(geofence) }
    }

    private suspend fun doPlant(geofence: Geofence) {
        try {
            // Clears the planted geofence of the same type first, so replanting a type replaces
            // it.
            geofencePlanter.remove(geofence.id.type)
            with(geofenceRepository) { geofence.insert() }
            geofencePlanter.plant(geofence)
            logger.info("Planted geofence", mapOf("geofence" to geofence.toString()))

            if (geofence.id.type == GeofenceType.User) {
                dirtyGeofenceTracker.markGeofencePlanted()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error("Failed to plant geofence", mapOf("geofence" to geofence.toString()), e)
            dirtyGeofenceTracker.reportGeofencePlantError()
        }
    }

    private companion object {
        const val TAG = "DD.GeofenceManager"
    }
}
