/*
 * Room access to stored polling configurations, looked up by key. The observe query emits null
 * while no row has that key. replaceAll runs its delete and insert in one transaction. If the
 * insert aborts on a duplicate key, the delete is rolled back and the old rows stay.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface CrashPollingConfigurationDao {

    @Query("SELECT * FROM crash_polling_configurations WHERE `key` = :key")
    fun observeByKey(key: String): Flow<CrashPollingConfigurationEntity?>

    @Upsert
    suspend fun upsertAll(configurations: List<CrashPollingConfigurationEntity>)

    /**
     * ABORT means a key that is already present, including one repeated inside the list, throws
     * instead of overwriting.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(configurations: List<CrashPollingConfigurationEntity>)

    @Query("DELETE FROM crash_polling_configurations")
    suspend fun deleteAll()

    @Transaction
    suspend fun replaceAll(configurations: List<CrashPollingConfigurationEntity>) {
        deleteAll()
        insertAll(configurations)
    }
}
