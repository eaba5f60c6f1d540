package app.sensor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData

/**
 * getRange has no ORDER BY, so which rows fill the limit is left to SQLite. deleteRange excludes
 * from and includes to, so from 10 and to 20 removes times 11 through 20.
 */
@Dao
public interface QuaternionDao {
    /**
     * All given rows are inserted in one call.
     */
    @Insert public fun insert(vararg datas: QuaternionData)

    /**
     * Inserts all quaternion data in [quaternionData].
     *
     * @param quaternionData the quaternion data to be inserted.
     */
    @Insert public suspend fun insertAll(quaternionData: List<QuaternionData>)

    /**
     * Retrieves up to [limit] quaternion data older than [from].
     *
     * @param limit the limit of returning data.
     * @param from the timing limit which is exclusive.
     * @return the list of quaternion data.
     */
    @Query("SELECT * FROM QuaternionData WHERE time_unix_epoch < :from LIMIT :limit")
    public suspend fun getRange(limit: Long, from: Long): List<QuaternionData>

    /**
     * Deletes all quaternion data within the range from [from] (exclusively) to [to] (inclusively).
     *
     * @param from the starting timing.
     * @param to the end timing.
     */
    @Query("DELETE FROM QuaternionData WHERE time_unix_epoch > :from AND time_unix_epoch <= :to")
    public suspend fun deleteRange(from: Long, to: Long)
}
