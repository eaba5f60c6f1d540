/*
 * Connects batch uploading to a lazily opened database. observeBatches hands the work to
 * DataChunkUploader, and uploadBatches writes each batch's records into the record store named by
 * its table. The database is resolved on the first read of database.value and reused after that.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.DataChunkUploader
import com.dratetec.mobilesdk.drareria.internal.DrareRiaDatabaseSupplier
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DataUploader(databaseProvider: Provider<*>): DataBatchUploader {

    /**
     * Lazy, so the database is not opened until a method needs it; the unchecked cast assumes the
     * provider yields a DrareRiaDatabase.
     */
    val database = lazy(DrareRiaDatabaseSupplier(databaseProvider as Provider<DrareRiaDatabase>))

    override fun observeBatches(tableGroup: TableGroup): Flow<List<DataBatch>> {
        // The flow is cold, so a new DataChunkUploader runs on each collection.
        return flow { DataChunkUploader(tableGroup, this@DataUploader).upload(this) }
    }

    override suspend fun uploadBatches(batch: List<DataBatch>) {
        for (dataBatch in batch) {
            // A table name with no matching record store gives null, and that batch is skipped
            // without error.
            database.value.recordStore(dataBatch.tableName)?.insertAll(dataBatch.records)
        }
    }

    companion object {
        // Returns the current collect-only period, logging that later data points are held back.
        @JvmStatic
        suspend fun logCollectOnlyPeriod(uploader: DataUploader): CollectOnlyPeriodData? {
            with (uploader) {
                val dao = database.value.collectPeriodDao().nextBatch()
                // A null result means no collect-only period is pending; nothing is logged and
                // null is returned.
                if (dao != null) {
                    val text = "Obeying collectOnly period, data points after ${dao.startTime} will not be uploaded"
                    CompositeLogger.logError(uploader.javaClass.simpleName, text, emptyMap(), null)
                    return dao
                }
                return null
            }
        }
    }
}
