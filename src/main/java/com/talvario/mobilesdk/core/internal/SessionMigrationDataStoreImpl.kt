/*
 * Keeps one integer, the session migration version, in a preferences DataStore. countFlow maps
 * each preferences snapshot to that value, which is null while unset. setSessionMigrationVersion
 * overwrites it.
 */
package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SessionMigrationDataStoreImpl(
    @RuntimeMarker private val dataStore: DataStore<Preferences>
) : CounterStore {

    override fun countFlow(): Flow<Int?> {
        return dataStore.data.map { prefs -> prefs[sessionMigrationVersionKey] }
    }

    override suspend fun setSessionMigrationVersion(version: Int) {
        dataStore.edit { prefs ->
            prefs[sessionMigrationVersionKey] = version
        }
    }

    private companion object {
        /**
         * The single key shared by reads and writes; renaming it hides previously stored values.
         */
        val sessionMigrationVersionKey = intPreferencesKey("session_migration_version")
    }
}
