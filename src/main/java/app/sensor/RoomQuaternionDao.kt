/*
 * Persists QuaternionData rows through Room. Its three suspend methods each pass a merged task
 * that receives this DAO to CoroutinesRoom.execute: writes run inside a transaction, the read does
 * not. The blocking vararg insert manages its own transaction on the caller's thread.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * The QuaternionData table's DAO, written from the merged Room tasks that run its jobs (RoomQuaternionDao3): the
 * suspend methods hand those tasks to the database, the vararg insert runs on the caller's thread.
 */
class RoomQuaternionDao(@JvmField val database: DrareRiaDatabase_Impl) : RecordStore<QuaternionData> {
    @JvmField val insertAdapter = InsertionAdapter(database, 7)
    @JvmField val deleteStatement = DeleteSensorQuery(database, 0)

    override suspend fun insertAll(records: List<QuaternionData>) {
        // The whole list is written in one transaction, so an exception partway through discards
        // every row of this call.
        CoroutinesRoom.execute(database, true, SensorQueryTask(this, 1, records))
    }

    override suspend fun deleteRange(start: Long, end: Long) {
        CoroutinesRoom.execute(database, true, RangeDeleteCallable(this, start, end, 0))
    }

    override suspend fun getRange(start: Long, end: Long): List<QuaternionData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM QuaternionData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, end)
        query.bindLong(2, start)
        // Passing a fresh CancellationSignal lets coroutine cancellation stop the running query;
        // the result comes back untyped and is cast to the row list.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SensorQueryTask(this, 3, query)) as List<QuaternionData>
    }

    override fun insert(vararg data: QuaternionData) {
        // This throws when the call happens inside a suspending Room transaction, before any
        // blocking transaction is opened.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            // Runs even when the insert throws; without setTransactionSuccessful having run, the
            // transaction rolls back.
            database.endTransaction()
        }
    }
}
