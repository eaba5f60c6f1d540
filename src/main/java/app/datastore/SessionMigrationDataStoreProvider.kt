/*
 * Dagger factory that reads the context from its provider and builds the session-migration
 * preference store through PreferenceDataStores.createMigratedPreferenceDataStore.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.mobilesdk.core.internal.PreferenceDataStores
import dagger.internal.Factory
import javax.inject.Provider

/** Provides the preference store that records which session migrations have run. */
class SessionMigrationDataStoreProvider(private val contextProvider: Provider<*>) : Factory<DataStore<Preferences>> {
    /**
     * No store is kept here, so each call builds a new one; a provider bound to anything but a
     * Context makes the cast throw ClassCastException.
     */
    override fun get(): DataStore<Preferences> =
        PreferenceDataStores.createMigratedPreferenceDataStore(contextProvider.get() as android.content.Context)
}
