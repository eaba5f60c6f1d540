/*
 * Room access to the crashes table: bulk insert and update, lookup by trip id, and flows that emit
 * again whenever the table changes, with replaceAll swapping the table's whole contents inside one
 * transaction.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface CrashDao {
    /**
     * ABORT makes the insert throw on any key conflict, so callers that need to overwrite go
     * through replaceAll.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(crashes: List<CrashEntity>)

    @Update
    suspend fun updateAll(crashes: List<CrashEntity>)

    @Query("select * from crashes order by crash_ts")
    fun observeCrashes(): Flow<List<CrashEntity>>

    @Query("select * from crashes where upload_state in (0, 2, 3)")
    fun observePendingCrashes(): Flow<List<CrashEntity>>

    @Query("delete from crashes where 1=1")
    suspend fun deleteAll()

    @Query("select * from crashes where tripUuid is :crashId limit 1")
    suspend fun findCrash(crashId: String): CrashEntity?

    @Transaction
    suspend fun replaceAll(crashes: List<CrashEntity>) {
        // Clearing first means the insert cannot clash with old rows, and the transaction restores
        // the deleted rows if the insert fails.
        deleteAll()
        insertAll(crashes)
    }
}
