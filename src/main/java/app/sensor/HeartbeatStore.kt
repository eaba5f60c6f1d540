/*
 * Specializes the generic record store to heartbeat data and restates its insert, range delete and
 * range query methods. It adds suspending calls that clear or read the whole store, plus one
 * non-suspending add that takes records as varargs.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatStore : RecordStore<HeartbeatData> {
    override suspend fun insertAll(records: List<HeartbeatData>)
    override suspend fun deleteRange(startMs: Long, endMs: Long)
    override suspend fun getRange(startMs: Long, endMs: Long): List<HeartbeatData>
    suspend fun clearHeartbeats()
    suspend fun getAllHeartbeats(): List<HeartbeatData>
    fun addHeartbeats(vararg heartbeats: HeartbeatData)
}
