/*
 * Backs GeofenceRepository with a GeofenceDao, using the mapper objects to convert between domain
 * Geofence values and GeofenceEntity rows in both directions.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.repository

import app.zentetra.di.GeofenceDao
import app.geofence.mapper.DdTimeMapper
import app.geofence.mapper.GeofenceLocationMapper
import app.geofence.mapper.GeofenceMapper
import app.geofence.mapper.GeofenceTransitionMapper
import app.geofence.mapper.GeofenceTypeMapper
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import entity.GeofenceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GeofenceRepositoryImpl(
    private val geofenceDao: GeofenceDao,
) : GeofenceRepository {
    /**
     * Converts each emitted entity list element by element, so an empty list maps to an empty
     * list.
     */
    override fun getAll(): Flow<List<Geofence>> {
        return geofenceDao.observeGeofences().map { entities ->
            entities.map { GeofenceMapper.toGeofence(it) }
        }
    }

    override suspend fun deleteByType(type: GeofenceType) {
        geofenceDao.deleteGeofence(GeofenceTypeMapper.toEntity(type))
    }

    /**
     * This is a member extension, so callers need the repository in scope, as in with(repository)
     * { geofence.insert() }.
     */
    override suspend fun Geofence.insert() {
        geofenceDao.insertGeofence(
            GeofenceEntity(
                type = GeofenceTypeMapper.toEntity(id.type),
                plantTime = DdTimeMapper.toSerialized(id.plantTime),
                transition = GeofenceTransitionMapper.toEntity(transition),
                initialTrigger = initialTrigger?.let {
                    GeofenceTransitionMapper.toEntity(it)
                },
                location = GeofenceLocationMapper.toSerialized(location),
                radius = radius
            )
        )
    }

    /**
     * A null emission from the DAO passes through as null instead of being mapped.
     */
    override fun get(type: GeofenceType): Flow<Geofence?> {
        return geofenceDao.observeByType(GeofenceTypeMapper.toEntity(type)).map {
            it?.let { GeofenceMapper.toGeofence(it) }
        }
    }

}
