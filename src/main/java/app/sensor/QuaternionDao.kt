/*
 * Storage contract for QuaternionData records: suspend batch insert, delete and read over a range
 * given by two Long bounds, plus a blocking vararg insert.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData

public interface QuaternionDao : RecordStore<QuaternionData> {
    override suspend fun insertAll(data: List<QuaternionData>)

    override suspend fun deleteRange(from: Long, to: Long)

    override suspend fun getRange(from: Long, to: Long): List<QuaternionData>

    override fun insert(vararg data: QuaternionData)
}
