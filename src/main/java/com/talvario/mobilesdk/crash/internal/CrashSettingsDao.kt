/*
 * Room DAO over the crash_settings table, which it treats as a single row; it offers reads,
 * replace-on-conflict inserts, a full delete and updates to the enabled flags.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CrashSettingsDao {
    @Query("SELECT * FROM crash_settings LIMIT 1")
    fun get(): Flow<CrashSettingsEntity?>

    @Query("SELECT * FROM crash_settings LIMIT 1")
    fun getCurrentSettings(): CrashSettingsEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSettings(settings: CrashSettingsEntity)

    @Query("DELETE FROM crash_settings")
    suspend fun resetDefaults()

    @Query("UPDATE crash_settings SET enabled = :enabled")
    suspend fun writeEnabledForDevice(enabled: Boolean)

    /**
     * Unlike the enabled updates, this one inserts no default row, so it changes nothing while the
     * table is empty.
     */
    @Query("UPDATE crash_settings SET enabled_local = :enabled")
    suspend fun updateEnabledLocal(enabled: Boolean)

    /**
     * A bare UPDATE on an empty table changes no rows, so a default row is inserted first.
     */
    suspend fun updateEnabledForDevice(enabled: Boolean) {
        insertDefaultIfMissing()
        writeEnabledForDevice(enabled)
    }

    /**
     * Writes the same enabled column as updateEnabledForDevice, which inserts a default row again
     * if needed.
     */
    suspend fun updateEnabledForAccount(enabled: Boolean) {
        insertDefaultIfMissing()
        updateEnabledForDevice(enabled)
    }

    private suspend fun insertDefaultIfMissing() {
        if (getCurrentSettings() == null) {
            saveSettings(CrashSettingsEntity(0))
        }
    }
}
