/*
 * Declares suspending writes for a Persisted record and a DataStoreConfig.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.Persisted

interface PersistenceSink {
    suspend fun savePersisted(persisted: Persisted)
    suspend fun saveTuple(dataStoreConfig: DataStoreConfig)
}
