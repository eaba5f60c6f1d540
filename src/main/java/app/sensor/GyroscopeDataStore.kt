/*
 * Binds RecordStore to GyroscopeData, so gyroscope rows get the same batch insert, time-range
 * delete, paged read and blocking vararg insert as other stores.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData

internal interface GyroscopeDataStore : RecordStore<GyroscopeData> {
    override suspend fun insertAll(data: List<GyroscopeData>)

    override suspend fun deleteRange(startTime: Long, endTime: Long)

    override suspend fun getRange(limit: Long, beforeTime: Long): List<GyroscopeData>

    override fun insert(vararg data: GyroscopeData)
}
