/*
 * Room data-access object for LocationData rows on DrareRiaDatabase_Impl. The suspend methods hand
 * their work to CoroutinesRoom.execute as task objects: writes run with inTransaction true, and
 * reads run with false and a CancellationSignal. The blocking insert opens its own transaction
 * through the insertion adapter. All adapters are built once per DAO around the same database.
 */
package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

internal class LocationDataDao(
    @JvmField val __db: DrareRiaDatabase_Impl,
) : LocationDataStore {
    val __insertAdapterOfLocationData: InsertionAdapter =
        InsertionAdapter(__db, 5)

    val __deleteAdapterOfLocationData: EntityDeleteAdapter =
        EntityDeleteAdapter(__db, 2)

    @JvmField val __updateAdapterOfLocationData: DeleteTableQuery =
        DeleteTableQuery(__db, 6)

    override suspend fun insertAll(locationData: List<LocationData>) {
        CoroutinesRoom.execute(__db, true, DaoQueryTask(this, 6, locationData))
    }

    override suspend fun deleteRange(startUnixEpoch: Long, endUnixEpoch: Long) {
        CoroutinesRoom.execute(__db, true, DeleteRangeTask(this, startUnixEpoch, endUnixEpoch, 4))
    }

    /**
     * The placeholders are bound in query order, not parameter order: signature is the exclusive
     * upper bound on time_unix_epoch and limit caps the row count. For example, getRange(50, 1000)
     * returns at most 50 rows with time_unix_epoch below 1000.
     */
    override suspend fun getRange(limit: Long, signature: Long): List<LocationData> {
        val _sql: String = "SELECT * FROM LocationData WHERE time_unix_epoch < ? LIMIT ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, signature)
        _argIndex = 2
        _statement.bindLong(_argIndex, limit)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        val _highLevelFlow: QueryCallable = QueryCallable(this, _statement, 6)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, _highLevelFlow) as List<LocationData>
    }

    override fun insert(vararg locationData: LocationData) {
        // This guard stops the blocking path from running inside a transaction that Room started
        // for a suspending call.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfLocationData.insert(locationData)
            // The transaction is marked successful only after the adapter returns. If insert
            // throws, endTransaction in the finally block rolls back every row of the batch.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
