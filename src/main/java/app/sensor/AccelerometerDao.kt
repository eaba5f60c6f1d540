/*
 * Stores accelerometer rows through Room. The suspend writes pass true to CoroutinesRoom.execute,
 * while the range read passes false with a CancellationSignal, so cancelling the coroutine can
 * stop the query.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * The AccelerometerData table's DAO, written from the merged Room tasks that run its jobs (AccelerometerDao3): the
 * suspend methods hand those tasks to the database, the vararg insert runs on the caller's thread.
 */
class AccelerometerDao(@JvmField val database: DrareRiaDatabase_Impl) : RecordStore<AccelerometerData> {
    @JvmField val insertAdapter = InsertionAdapter(database, 4)
    @JvmField val deleteStatement = DeleteTableQuery(database, 5)

    override suspend fun insertAll(records: List<AccelerometerData>) {
        // Passing true makes Room run the whole task in one transaction, so a failure leaves none
        // of the records written.
        CoroutinesRoom.execute(database, true, SensorQueryTask(this, 7, records))
    }

    override suspend fun deleteRange(start: Long, end: Long) {
        CoroutinesRoom.execute(database, true, RangeDeleteCallable(this, start, end, 2))
    }

    override suspend fun getRange(start: Long, end: Long): List<AccelerometerData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM AccelerometerData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, end)
        query.bindLong(2, start)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SensorQueryTask(this, 8, query)) as List<AccelerometerData>
    }

    override fun insert(vararg data: AccelerometerData) {
        // Room throws here if a suspending transaction is open on this thread, since this blocking
        // call cannot join it.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row in data.
            insertAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
