/*
 * Narrows RecordStore to EventData and restates its suspend bulk and range methods, while the
 * vararg insert stays non-suspending.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData

interface EventStore : RecordStore<EventData> {
    abstract override suspend fun insertAll(entities: List<EventData>)

    abstract override suspend fun deleteRange(startTime: Long, endTime: Long)

    abstract override suspend fun getRange(startTime: Long, endTime: Long): List<EventData>

    override fun insert(vararg events: EventData)
}
