/*
 * Stores the geofence dirty flag as a single boolean preference in a Preferences DataStore, so
 * observeDirty and setDirty read and write the same key.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DirtyGeofenceTrackerRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : DirtyGeofenceTrackerRepository {
    override fun observeDirty(): Flow<Boolean> {
        return dataStore.data.map {
            // Treated as dirty until a value has been stored
            it[dirtyKey] ?: true
        }
    }

    /**
     * Writes through DataStore's edit, so collectors of observeDirty see the new value once the
     * write completes.
     */
    override suspend fun setDirty(value: Boolean) {
        dataStore.edit {
            it[dirtyKey] = value
        }
    }

    companion object {
        private val dirtyKey = booleanPreferencesKey("dirty")
    }
}
