/*
 * Room-backed AccelerationDao over the UserAccelerationData table. The blocking insert runs its
 * own transaction around the insertion adapter. The suspending insert and the range delete go
 * through CoroutinesRoom inside a transaction, and the range read runs outside one with a
 * cancellation signal.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

class RoomAccelerationDao(@JvmField val db: DrareRiaDatabase_Impl) : AccelerationDao {
    @JvmField val __insertionAdapterOfUserAccelerationData = SensorDataInsertAdapter(db, 1)
    val __deletionAdapterOfUserAccelerationData = DeletionAdapter(db, 3)
    @JvmField val __updateAdapterOfUserAccelerationData = DeleteSensorQuery(db, 1)

    /**
     * Must not be called inside a suspending transaction. If the adapter throws,
     * setTransactionSuccessful is never reached, so endTransaction in finally rolls the insert
     * back.
     */
    override fun insert(vararg data: UserAccelerationData) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            __insertionAdapterOfUserAccelerationData.insert(data)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override suspend fun insertAll(data: List<UserAccelerationData>) { CoroutinesRoom.execute(
        db,
        true,
        QueryCallable(this, data, 3)
    ) }

    override suspend fun deleteRange(startTime: Long, endTime: Long) { CoroutinesRoom.execute(
        db,
        true,
        DeleteRangeTask(
            this, startTime, endTime, 3
        )
    ) }

    override suspend fun getRange(limit: Long, beforeTime: Long): List<UserAccelerationData> {
        // beforeTime binds to the first placeholder and limit to the second. The comparison is
        // strict, so rows stamped exactly at beforeTime are left out.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM UserAccelerationData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, beforeTime)
        query.bindLong(2, limit)
        val signal = CancellationSignal()
        val queryTask = SensorQueryTask(
            this, 6, query
        )
        return CoroutinesRoom.execute(
            db,
            false,
            signal,
            queryTask
        ) as List<UserAccelerationData>
    }
}
