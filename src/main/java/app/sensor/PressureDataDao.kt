/*
 * Specializes the record store to PressureData, with inserts, time-range deletion and limited
 * reads of rows before an end time.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData

interface PressureDataDao : RecordStore<PressureData> {
    override fun insert(vararg datas: PressureData)

    override suspend fun insertAll(data: List<PressureData>)

    override suspend fun deleteRange(startTime: Long, endTime: Long)

    override suspend fun getRange(limit: Long, endTime: Long): List<PressureData>
}
