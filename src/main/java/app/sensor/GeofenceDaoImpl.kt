/*
 * Implements GeofenceDao on the app's Room database. The suspend operations are handed to
 * CoroutinesRoom.execute as task objects that receive this DAO. The vararg insert runs
 * synchronously inside its own transaction. The three adapters are built once in init and kept for
 * the DAO's lifetime.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

class GeofenceDaoImpl(
    @JvmField val database: DrareRiaDatabase_Impl
) : GeofenceDao {
    @JvmField val insertionAdapter: InsertionAdapter
    private val deletionAdapter: DeletionAdapter
    @JvmField val clearAdapter: DeleteTableQuery

    init {
        this.insertionAdapter = InsertionAdapter(database, 2)
        this.deletionAdapter = DeletionAdapter(database, 1)
        this.clearAdapter = DeleteTableQuery(database, 3)
    }

    override suspend fun insertAll(list: List<GeofenceData>) {
        // Passing true runs the task inside a Room transaction, so the whole list commits or none
        // of it does.
        CoroutinesRoom.execute(
            database,
            true,
            SensorQueryTask(
                this,
                5,
                list
            )
        )
    }

    override suspend fun deleteRange(startTime: Long, endTime: Long) {
        CoroutinesRoom.execute(
            database,
            true,
            TimeRangeUpdateTask(
                this,
                startTime,
                endTime,
                3
            )
        )
    }

    override suspend fun getRange(maxSize: Long, maxTime: Long): List<GeofenceData> {
        // The first placeholder takes maxTime and the second takes maxSize. Only rows strictly
        // older than maxTime come back, at most maxSize of them. There is no ORDER BY, so SQLite
        // picks which rows fill the limit.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM GeofenceData WHERE time_unix_epoch < ? LIMIT ?",
            2
        )
        query.bindLong(1, maxTime)
        query.bindLong(2, maxSize)
        // The signal lets Room abort the running query when the calling coroutine is cancelled;
        // false means no transaction is opened for this read.
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute<List<GeofenceData>>(
            database,
            false,
            cancellationSignal,
            QueryCallable(
                this,
                query,
                2
            ) as Callable<List<GeofenceData>>
        )
    }

    override fun insert(vararg datas: GeofenceData) {
        val roomDatabase = database as RoomDatabase
        // Room throws here when this blocking call is made from inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction()
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every item in datas.
        roomDatabase.beginTransaction()
        try {
            insertionAdapter.insert(datas)
            roomDatabase.setTransactionSuccessful()
        } finally {
            roomDatabase.endTransaction()
        }
    }
}
