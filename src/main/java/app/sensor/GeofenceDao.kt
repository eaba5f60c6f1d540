/*
 * Declares the storage contract for GeofenceData records: a suspend bulk insert, a time-range
 * delete and a bounded read, plus a blocking vararg insert.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData

interface GeofenceDao : RecordStore<GeofenceData> {
    override suspend fun insertAll(entities: List<GeofenceData>)

    override suspend fun deleteRange(
        startTime: Long,
        endTime: Long
    )

    override suspend fun getRange(maxSize: Long, maxTime: Long): List<GeofenceData>

    override fun insert(vararg items: GeofenceData)
}
