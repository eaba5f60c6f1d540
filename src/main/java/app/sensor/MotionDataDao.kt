/*
 * Persists SignificantMotionData rows through Room. The suspend insert, range delete and range
 * read each hand a merged task holding this DAO to CoroutinesRoom.execute. The blocking vararg
 * insert opens and ends its own transaction on the calling thread.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * The SignificantMotionData table's DAO, written from the merged Room tasks that run its jobs (MotionDataDao3): the
 * suspend methods hand those tasks to the database, the vararg insert runs on the caller's thread.
 */
class MotionDataDao(@JvmField val database: DrareRiaDatabase_Impl) : SignificantMotionDao2 {
    @JvmField val updateAdapter = InsertionAdapter(database, 0)
    @JvmField val deleteInRangeStatement = DeleteTableQuery(database, 0)

    override suspend fun insertAll(records: List<SignificantMotionData>) {
        // The true flag runs the task inside one Room transaction, so a failure leaves none of the
        // list written.
        CoroutinesRoom.execute(database, true, DaoQueryTask(this, 0, records))
    }

    override suspend fun deleteRange(start: Long, end: Long) {
        CoroutinesRoom.execute(database, true, DeleteRangeTask(this, start, end, 5))
    }

    override suspend fun getRange(start: Long, end: Long): List<SignificantMotionData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM SignificantMotionData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, end)
        query.bindLong(2, start)
        // The read runs outside a transaction with a new CancellationSignal, so cancelling the
        // caller can cancel the query; the task's untyped result is cast to the list.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), DaoQueryTask(this, 1, query)) as List<SignificantMotionData>
    }

    override fun insert(vararg data: SignificantMotionData) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            // Ending the transaction in finally commits only after setTransactionSuccessful ran;
            // if the adapter throws, the inserted rows are rolled back.
            database.endTransaction()
        }
    }
}
