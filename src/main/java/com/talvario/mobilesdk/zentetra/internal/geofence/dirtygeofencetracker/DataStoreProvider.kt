/*
 * Supplies the preferences DataStore used by the dirty-geofence tracker by resolving a Context
 * from the holder and returning that Context's delegated store.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTrackerDataStore.Companion.dataStore
import di.InstanceHolder
import dagger.internal.Provider

internal class DataStoreProvider(
    private val contextHolder: InstanceHolder<Context>,
) : Provider<DataStore<Preferences>> {
    /**
     * The Context is resolved on every call; nothing is cached here.
     */
    override fun get(): DataStore<Preferences> {
        val context = contextHolder.get()
        return context.dataStore
    }
}
