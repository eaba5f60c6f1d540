/*
 * Acts as a DataProcessor stage that writes items of the Persisted type to the persistence sink
 * and passes every item on unchanged. process only checks the configuration type and then calls
 * persistData. Both methods therefore hand the next stage the same object they received.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Persisted

import kotlinx.coroutines.CoroutineScope

class CollectorDataPersister(
    private val dataStore: PersistenceSink,
    coroutineScope: CoroutineScope,
) : DataProcessor<Configuration2>(coroutineScope) {

    override suspend fun process(
        configuration: Configuration2,
        data: BaseData
    ): BaseData {
        // The cast works as a precondition. Any other Configuration2 throws ClassCastException
        // before anything is saved, and the cast value is not used after it.
        configuration as PersisterConfiguration
        return persistData(data)
    }

    suspend fun persistData(
        data: BaseData
    ): BaseData {
        // Persisted is tested first. An object that is both Persisted and CollectorData is
        // therefore saved, not just logged.
        when (data) {
            is Persisted -> {
                dataStore.savePersisted(data)
            }
            is CollectorData -> {
                logVerbose(
                    CollectorDataPersister::class.java,
                    CompositeLogger,
                    "Collector data is not persisted",
                    emptyMap()
                )
            }
            else -> {
                // Unrecognised types are logged with their simple class name and are not rejected.
                // The pipeline keeps going.
                CompositeLogger.logError(
                    CollectorDataPersister::class.java.simpleName,
                    "Unknown data type",
                    hashMapOf(
                        "data_type" to data::class.java.simpleName
                    ),
                    null
                )
            }
        }

        // The input is returned even when nothing was saved, so downstream stages still see it.
        return data
    }
}
