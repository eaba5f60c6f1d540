/*
 * Room access to SignificantMotionData; conflicting inserts replace existing rows.
 */
package app.sensor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

@Dao
interface SignificantMotionDao {
    /**
     * At most count rows strictly older than timestamp; no ORDER BY, so which rows is unspecified.
     */
    @Query("SELECT * FROM SignificantMotionData WHERE time_unix_epoch < :timestamp LIMIT :count")
    abstract suspend fun getRange(count: Long, timestamp: Long): List<SignificantMotionData?>?

    @Insert(onConflict = 1)
    abstract suspend fun insertAll(list: List<SignificantMotionData?>): LongArray

    @Insert(onConflict = 1)
    abstract fun insert(vararg data: SignificantMotionData?)

    /**
     * BETWEEN includes both bounds; returns the deleted row count.
     */
    @Query("DELETE FROM SIGNIFICANTMOTIONDATA WHERE time_unix_epoch BETWEEN :start AND :end")
    suspend fun deleteRange(start: Long, end: Long): Int
}
