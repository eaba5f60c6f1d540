package com.talvario.mobilesdk.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** Helper class for creating preference data store instances. */
internal abstract class PreferenceDataStores {
    /**
     * Factory functions only; the abstract class holds no state.
     */
    internal companion object {
        /** Creates regular preference data store. */
        @RuntimeMarker2
        fun createPreferenceDataStore(context: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create { DataStoreFileProvider(context)() }

        /** Creates preference data store with a corruption handler that replaces the corrupted file. */
        @CorruptionSafeDataStore
        fun createMigratedPreferenceDataStore(context: Context): DataStore<Preferences> = PreferenceDataStoreFactory.create(corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }) {
            // Unreadable file contents are replaced with empty preferences rather than failing
            // every read, so all stored values are lost when the file is corrupted.
            SessionMigrationFileProvider(context)()
        }
    }
}
