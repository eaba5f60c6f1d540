/*
 * Sets out the contract for sending a list of data batches and for watching the batches of one
 * table group as a stream of lists.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup

import kotlinx.coroutines.flow.Flow

interface DataBatchUploader {
    suspend fun uploadBatches(batches: List<DataBatch>)
    fun observeBatches(tableGroup: TableGroup):
        Flow<List<DataBatch>>
}
