/*
 * Contract for taking and queueing upload batches, scheduling a time window, and flushing.
 */
package app.sensor

interface SyncController {
    suspend fun nextBatch(): CollectOnlyPeriodData?
    suspend fun enqueue(uploads: CollectOnlyPeriodData)
    suspend fun scheduleWindow(startMillis: Long, endMillis: Long)
    suspend fun flush()
}
