/*
 * Storage contract for BaseData records, with suspending bulk insert, start-to-end range reads and
 * deletes, and a non-suspending vararg insert.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

interface RecordStore<T : BaseData> {
    suspend fun insertAll(records: List<T>)

    suspend fun deleteRange(
        start: Long,
        end: Long,
    )

    suspend fun getRange(
        start: Long,
        end: Long,
    ): List<T>

    fun insert(vararg data: T)
}
