/*
 * Provides Room data access for the roadside_available_services table. It offers bulk insert,
 * delete all, an atomic replace, upsert and an observable read of every row.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface RoadsideDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(servicesList: List<RoadsideServiceEntity>)

    @Query("DELETE FROM roadside_available_services")
    suspend fun deleteAll()

    @Transaction
    suspend fun replaceAllAvailableService(services: List<RoadsideServiceEntity>) {
        // Room runs the delete and the insert in one transaction, so a failed insert also rolls
        // back the delete. An empty list leaves the table empty.
        deleteAll()
        insertAll(services)
    }

    /**
     * Room emits the full list again whenever the table changes.
     */
    @Query("SELECT * FROM roadside_available_services")
    fun getAllServices(): Flow<List<RoadsideServiceEntity>>

    @Upsert
    suspend fun upsertServices(services: List<RoadsideServiceEntity>)
}
