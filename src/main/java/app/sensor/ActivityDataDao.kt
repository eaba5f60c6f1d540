/*
 * Stores and reads ActivityRecognitionData rows through Room. The suspending methods hand task
 * objects to CoroutinesRoom.execute, and those tasks receive this DAO so they can reach its
 * adapters and queries. insert is the only blocking write and runs in its own explicit
 * transaction.
 */
package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

class ActivityDataDao(
    @JvmField val database: DrareRiaDatabase_Impl
) : ActivityRecognitionDao {
    val cache = SensorHolder()

    override suspend fun insertAll(data: List<ActivityRecognitionData>) {
        CoroutinesRoom.execute(database, true, DaoQueryTask(this, 2, data))
    }

    override fun insert(vararg data: ActivityRecognitionData) {
        // This blocking write fails fast if it is called while a suspending transaction is open,
        // instead of blocking inside it.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun deleteRange(startTime: Long, endTime: Long) {
        CoroutinesRoom.execute(database, true, RangeCallable(this, startTime, endTime, 1))
    }

    override suspend fun getRange(limit: Long, beforeTime: Long): List<ActivityRecognitionData> {
        // Placeholders are 1-based, so index 1 takes beforeTime and index 2 takes limit. Example:
        // limit 100 and beforeTime 5000 read at most 100 rows with time_unix_epoch below 5000.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ActivityData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, beforeTime)
        query.bindLong(2, limit)
        // Passing the signal lets cancelling the calling coroutine cancel the running read.
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, signal, ActivityRecognitionLoader(this, query))
    }

    val insertAdapter = EntityInsertAdapter(
        this,
        database
    )

    val deleteAdapter = DeleteTableQuery(
        database,
        0
    )
    @JvmField val deleteQuery = DeleteTableQuery(
        database,
        1
    )
}
