/*
 * Narrows RecordStore to GravityData: a suspending batch insert, deletion by time range, paged
 * reads before a time, and a blocking vararg insert.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData

internal interface GravityDataStore : RecordStore<GravityData> {
    override suspend fun insertAll(data: List<GravityData>)

    override suspend fun deleteRange(startTime: Long, endTime: Long)

    override suspend fun getRange(limit: Long, beforeTime: Long): List<GravityData>

    override fun insert(vararg data: GravityData)
}
