/*
 * Room-backed store for PressureData rows. Batch inserts and range deletes go through
 * CoroutinesRoom.execute as transactional write tasks. getRange binds a parameterized query and
 * runs it as a cancellable read. The vararg insert blocks while its own transaction wraps the
 * insert adapter.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

class RoomPressureDao(
    @JvmField val database: DrareRiaDatabase_Impl
) : PressureDataDao {
    @JvmField val insertAdapter = SensorRecordInsertAdapter(database, 1)
    val deleteAdapter = SensorDataDeletionAdapter(database, 5)
    @JvmField val updateAdapter = DeleteTableQuery(database, 8)


    override suspend fun insertAll(list: List<PressureData>) {
        CoroutinesRoom.execute(database, true, SensorQueryTask(this, 11, list))
    }

    override suspend fun deleteRange(startTime: Long, endTime: Long) {
        CoroutinesRoom.execute(database, true, TimeRangeUpdateTask(this, startTime, endTime, 0))
    }

    override suspend fun getRange(limit: Long, endTime: Long): List<PressureData> {
        // For example, endTime 1000 and limit 50 return up to 50 rows with time_unix_epoch at most
        // 999.
        val m = RoomSQLiteQuery.acquire("SELECT * FROM PressureData WHERE time_unix_epoch < ? LIMIT ?", 2)
        m.bindLong(1, endTime)
        m.bindLong(2, limit)
        val cancellationSignal = CancellationSignal()
        val value = CoroutinesRoom.execute(database, false, cancellationSignal, SensorQueryTask(this, 0, m) as Callable<List<PressureData>>)
        return value
    }

    override fun insert(vararg params: PressureData) {
        // Throws if called from inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(params)
            database.setTransactionSuccessful()
        } finally {
            // Always ends the transaction. If setTransactionSuccessful was not reached, the
            // inserts are rolled back.
            database.endTransaction()
        }
    }
}
