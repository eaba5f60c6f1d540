/*
 * Reads and writes gyroscope samples in a Room database. The suspending writes wrap helper tasks
 * and run them through CoroutinesRoom.execute inside a transaction. getRange binds a query and
 * runs it outside a transaction with a cancellation signal. The blocking insert drives the insert
 * adapter inside its own begin/end transaction. All three adapters are built once in init against
 * the same database.
 */
package app.sensor

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

class GyroscopeDaoImpl(
    @JvmField val __db: DrareRiaDatabase_Impl
) : GyroscopeDataStore {
    @JvmField val __insertAdapterOfGyroscopeData: SensorDataInsertAdapter

    val __updateAdapterOfGyroscopeData: DeletionAdapter

    @JvmField val __preparedStmtOfDelete: DeleteGravityQuery

    init {
        this.__insertAdapterOfGyroscopeData = SensorDataInsertAdapter(__db, 0)
        this.__updateAdapterOfGyroscopeData = DeletionAdapter(__db, 0)
        this.__preparedStmtOfDelete = DeleteGravityQuery(__db, 0)
    }

    override suspend fun insertAll(gyroscopeData: List<GyroscopeData>)  {
        val __queryTask = SensorQueryTask(this, 2, gyroscopeData)
        CoroutinesRoom.execute(__db, true, __queryTask)
    }

    override suspend fun deleteRange(toEpochSec: Long, fromEpochSec: Long)  {
        val __queryTask = RangeDeleteCallable(this, toEpochSec, fromEpochSec, 1)
        CoroutinesRoom.execute(__db, true, __queryTask)
    }

    /**
     * Returns at most numberOfSamples rows whose time_unix_epoch is strictly below toEpochSec;
     * with no ORDER BY, SQLite chooses which rows. Placeholder 1 is the cutoff and placeholder 2
     * is the limit.
     */
    override suspend fun getRange(numberOfSamples: Long, toEpochSec: Long): List<GyroscopeData>  {
        val _sql: String = "SELECT * FROM GyroscopeData WHERE time_unix_epoch < ? LIMIT ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, toEpochSec)
        _argIndex = 2
        _statement.bindLong(_argIndex, numberOfSamples)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        val __queryTask = DaoQueryTask(this, 3, _statement)
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, __queryTask) as List<GyroscopeData>
    }

    override fun insert(vararg gyroscopeData: GyroscopeData)  {
        // Throws if called inside a suspending transaction. endTransaction in finally commits only
        // if setTransactionSuccessful was reached; otherwise it rolls back.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfGyroscopeData.insert(gyroscopeData)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
}
