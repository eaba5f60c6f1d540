/*
 * Persists a single device id string in a Preferences DataStore under the device_id key and
 * exposes it as a flow. Reads go through a hand-written Flow and FlowCollector pair that maps each
 * emitted Preferences snapshot to the stored value, or to null when the key is absent.
 */
package com.talvario.mobilesdk.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceIdDataStoreImpl(
  @DeviceIdDataStore private val dataStore: DataStore<Preferences>,
) : SessionIdStore {
  private companion object {
    private val DEVICE_ID_KEY = stringPreferencesKey("device_id")
  }

  override suspend fun storeSessionId(deviceId: String) {
    // Copies the current preferences and overwrites only this key, so other entries survive and a
    // repeated store replaces the old id.
    dataStore.updateData { preferences ->
      preferences.toMutablePreferences()
          .apply {
            set(DEVICE_ID_KEY, deviceId)
          }
    }
  }

  override fun sessionIds(): Flow<String?> {
    return dataStore.data.deviceIds()
  }

  /**
   * Custom [Flow] that maps data preferences to device ids
   */
  private class DeviceIdFlow(
    private val flow: Flow<Preferences>,
  ) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
      flow.collect(
          DeviceIdFlowCollector(collector),
      )
    }

    /**
     * Custom [FlowCollector] that maps each emitted [Preferences] to its device id
     */
    private class DeviceIdFlowCollector(
      private val collector: FlowCollector<String?>,
    ) : FlowCollector<Preferences> {
      override suspend fun emit(value: Preferences) {
        // Null when nothing has been stored yet; every snapshot is forwarded, even when the id has
        // not changed.
        val deviceId = value[DEVICE_ID_KEY]
        collector.emit(deviceId)
      }
    }
  }

  private fun Flow<Preferences>.deviceIds(): Flow<String?> {
    return DeviceIdFlow(this)
  }
}
