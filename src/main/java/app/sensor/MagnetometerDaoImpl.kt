package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * The MagnetometerData table's DAO, written from the merged Room tasks that run its jobs (MagnetometerDao23): the
 * suspend methods hand those tasks to the database, the vararg insert runs on the caller's thread.
 */
class MagnetometerDaoImpl(@JvmField val database: DrareRiaDatabase_Impl) : MagnetometerDao {
    @JvmField val insertAdapter = InsertionAdapter(database, 1)
    @JvmField val clearAdapter = DeleteTableQuery(database, 2)

    override suspend fun insertAll(records: List<MagnetometerData>) {
        CoroutinesRoom.execute(database, true, SensorQueryTask(this, 4, records))
    }

    override suspend fun deleteRange(start: Long, end: Long) {
        CoroutinesRoom.execute(database, true, TimeRangeUpdateTask(this, start, end, 2))
    }

    override suspend fun getRange(start: Long, end: Long): List<MagnetometerData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM MagnetometerData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, end)
        query.bindLong(2, start)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), DaoQueryTask(this, 4, query)) as List<MagnetometerData>
    }

    override fun insert(vararg data: MagnetometerData) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(data)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
