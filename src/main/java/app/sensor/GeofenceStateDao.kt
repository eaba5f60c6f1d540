/*
 * Stores and reads StateData rows on a generated DrareRiaDatabase_Impl. The suspending methods
 * pass their work to CoroutinesRoom.execute, with QueryCallable serving both the batch insert and
 * the range query under different arguments. saveStates, and insert through it, instead block the
 * calling thread inside an explicit transaction.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

class GeofenceStateDao(
    @JvmField val __db: DrareRiaDatabase_Impl
): StateDataStore {
    @JvmField val __insertionAdapterOfGeofenceState = SensorRecordInsertAdapter(__db, 0)

    val __deletionAdapterOfGeofenceState = DeletionAdapter(__db, 2)

    @JvmField val __preparedStmtOfDeleteTable = DeleteTableQuery(__db, 4)

    override suspend fun insertAll(list: List<StateData>) { CoroutinesRoom.execute(
        __db,
        false,
        QueryCallable(this, list, 1)
    ) }

    override suspend fun deleteRange(
        lowerRange: Long,
        upper: Long
    ) { CoroutinesRoom.execute(__db, false, DeleteRangeTask(this, lowerRange, upper, 2)) }

    /**
     * This returns at most limit rows strictly older than timeUnixEpoch. Because there is no ORDER
     * BY, which rows come back when more match is up to SQLite.
     */
    override suspend fun getRange(limit: Long, timeUnixEpoch: Long): List<StateData> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM StateData WHERE time_unix_epoch < ? LIMIT ?", 2)
        // Bind indexes start at 1 and follow the order of the placeholders: the timestamp is bound
        // first, then the limit.
        statement.bindLong(1, timeUnixEpoch)
        statement.bindLong(2, limit)
        // The signal lets a cancelled coroutine cancel the running query.
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            cancellationSignal,
            QueryCallable(this, statement, 4)
        ) as List<StateData>
    }

    /**
     * insert delegates to saveStates, so both go through the same transaction handling.
     */
    override fun insert(vararg data: StateData) = saveStates(*data)

    override fun saveStates(vararg datas: StateData) {
        // Room throws here if the thread is already inside a suspending transaction, which this
        // blocking transaction would conflict with.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfGeofenceState.insert(datas)
            __db.setTransactionSuccessful()
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so if the insert
            // throws, the whole batch is rolled back.
            __db.endTransaction()
        }
    }
}
