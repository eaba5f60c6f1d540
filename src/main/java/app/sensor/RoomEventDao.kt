/*
 * Room-backed store for EventData rows. The suspending insertAll and deleteRange run their tasks
 * through CoroutinesRoom.execute inside a transaction. getRange runs a bound query as a
 * cancellable read. The blocking insert manages its own transaction around the insert adapter.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

class RoomEventDao(
    @JvmField val database: DrareRiaDatabase_Impl
) : EventStore {
    val converter = SensorHolder()
    val insertAdapter = EntityInsertAdapter(this, database)
    val deleteAdapter = SensorDataDeletionAdapter(database, 4)
    @JvmField val updateAdapter = DeleteTableQuery(database, 7)

    override suspend fun insertAll(list: List<EventData>) {
        CoroutinesRoom.execute(database, true, QueryCallable(this, list, 7))
    }

    override suspend fun deleteRange(startTime: Long, endTime: Long) {
        CoroutinesRoom.execute(database, true, DeleteRangeTask(this, startTime, endTime, 6))
    }

    override suspend fun getRange(limit: Long, endTime: Long): List<EventData> {
        // Binds endTime to the first placeholder and limit to the second. Rows whose time equals
        // endTime are excluded, and at most limit rows come back.
        val statementA = RoomSQLiteQuery.acquire("SELECT * FROM EventData WHERE time_unix_epoch < ? LIMIT ?", 2)
        statementA.bindLong(1, endTime)
        statementA.bindLong(2, limit)
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal, QueryCallable(this, statementA, 0) as Callable<List<EventData>>)
    }

    override fun insert(vararg params: EventData) {
        // Throws if called from inside a suspending transaction, because this blocking path opens
        // its own transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            this.insertAdapter.insert(params)
            database.setTransactionSuccessful()
        } finally {
            // Runs in finally, so if the adapter throws before setTransactionSuccessful, the
            // transaction ends without being marked successful and its inserts roll back.
            database.endTransaction()
        }
    }
}
