/*
 * Declares the record-store operations for magnetometer samples: bulk and vararg inserts, plus
 * reads and deletes over a range bounded by start and end times.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData

interface MagnetometerDao : RecordStore<MagnetometerData>{
    override suspend fun insertAll(list: List<MagnetometerData>)

    override suspend fun deleteRange(startTime: Long, endTime: Long)

    override suspend fun getRange(startTime: Long, endTime: Long): List<MagnetometerData>

    override fun insert(vararg records: MagnetometerData)

}
