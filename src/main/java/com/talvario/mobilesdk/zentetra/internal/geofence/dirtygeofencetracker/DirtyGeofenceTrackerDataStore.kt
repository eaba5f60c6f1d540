/*
 * Declares the Context extension that holds this tracker's named preferences DataStore, which
 * DataStoreProvider reads.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal abstract class DirtyGeofenceTrackerDataStore {
    companion object {
        val Context.dataStore by preferencesDataStore(name = "cmt_dirty_geofence_tracker")
    }
}
