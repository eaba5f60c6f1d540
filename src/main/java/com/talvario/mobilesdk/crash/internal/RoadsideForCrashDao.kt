/*
 * Room DAO for the roadside services linked to a crash. The replace method swaps the whole stored
 * set in one transaction, and getAvailableServices watches the rows for one crashId.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity
import kotlinx.coroutines.flow.Flow

interface RoadsideForCrashDao {

    /**
     * This deletes every row, not only those for the incoming crash. Running it as a transaction
     * rolls back the delete if the insert fails.
     */
    @Transaction
    suspend fun replaceAvailableServicesWithCrashId(services: List<RoadsideServiceForCrashEntity>) {
        deleteAllServices()
        insertServices(services)
    }

    /**
     * Results come lowest priority value first.
     */
    @Query("SELECT * FROM RoadsideServiceForCrashEntity WHERE crashId = :crashId ORDER BY priority ASC")
    fun getAvailableServices(crashId: String): Flow<List<RoadsideServiceForCrashEntity>>

    @Query("DELETE FROM RoadsideServiceForCrashEntity")
    suspend fun deleteAllServices()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServices(services: List<RoadsideServiceForCrashEntity>)
}
