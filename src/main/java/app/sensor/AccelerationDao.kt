/*
 * Narrows RecordStore to UserAccelerationData, restating its four operations: a suspending batch
 * insert, a delete and a limited read by time, and a blocking vararg insert.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData

interface AccelerationDao : RecordStore<UserAccelerationData> {
    override suspend fun insertAll(data: List<UserAccelerationData>)
    override suspend fun deleteRange(startTime: Long, endTime: Long)
    override suspend fun getRange(limit: Long, beforeTime: Long): List<UserAccelerationData>
    override fun insert(vararg data: UserAccelerationData)
}
