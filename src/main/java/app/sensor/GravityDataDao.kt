/*
 * Room data access for gravity samples. Suspending batch inserts and range deletes run as write
 * tasks through CoroutinesRoom. Range reads run a bound SQL query. The blocking vararg insert
 * wraps the insert adapter in its own transaction.
 */
package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

class GravityDataDao(
    @JvmField val database: DrareRiaDatabase_Impl
) : GravityDataStore {
    val insertAdapter = InsertionAdapter(database, 6)
    val clearAdapter = SensorDataDeletionAdapter(database, 3)
    @JvmField val deleteAdapter = DeleteGravityQuery(database, 1)

    override suspend fun insertAll(list: List<GravityData>) {
        CoroutinesRoom.execute(database, true, DaoQueryTask(this, 9, list))
    }

    override suspend fun deleteRange(start: Long, end: Long) {
        CoroutinesRoom.execute(database, true, DeleteRangeTask(this, start, end, 0))
    }

    override suspend fun getRange(start: Long, end: Long): List<GravityData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM GravityData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, end)
        query.bindLong(2, start)
        // The read runs outside a transaction with a cancellation signal, so cancelling the
        // calling coroutine can cancel the query.
        val signal = CancellationSignal()
        val task = SensorQueryTask(this, 10, query)
        return CoroutinesRoom.execute(database, false, signal, task) as List<GravityData>
    }

    override fun insert(vararg datas: GravityData) {
        val db: RoomDatabase = database
        // This throws if it is called from inside a suspending transaction, because the blocking
        // transaction below would conflict with it.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(datas)
            // The batch commits only if the adapter insert returns normally; if it throws,
            // endTransaction in finally rolls back every row in the batch.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
