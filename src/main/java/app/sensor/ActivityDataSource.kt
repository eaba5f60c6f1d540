/*
 * Declares three flow sources: a status stream, plus activity and location batch streams filtered
 * by timestamp.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface ActivityDataSource {
    fun observeStatus(onlyChanges: Boolean): Flow<EntryListSource>
    fun observeActivities(sinceTimestamp: Long): Flow<TimedBatch>
    fun observeLocations(sinceTimestamp: Long): Flow<TimedBatch>
}
