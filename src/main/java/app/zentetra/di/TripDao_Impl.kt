/*
 * Implements the trip store over a Room database. getRecent builds an observable query whose flow
 * re-runs whenever the trip table changes, and maps each row to a TripEntity through the readTime
 * and readLocation cursor helpers. Each of the three writes is a suspending call that runs in its
 * own transaction, which is committed only when its statement or insertion finishes without
 * throwing. Column names follow a prefix scheme, so one helper reads the start, stop and nested
 * times and another reads the three location blocks.
 */
package app.zentetra.di

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb_Impl
import entity.DdTimeEntity
import entity.EventLocationEntity
import entity.TripEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * TripDao over the `trip` table, written as Room writes a DAO. Inserts go through
 * [TripInsertionAdapter]; reads map each row back to a [TripEntity], a null-latitude location
 * block meaning that location is absent.
 */
internal class TripDao_Impl(private val database: ZenteTraDb_Impl) : TripDao {
    /**
     * Created once per DAO and reused by every insert call.
     */
    private val insertionAdapter = TripInsertionAdapter(database)

    override fun getRecent(): Flow<List<TripEntity>> {
        // There are no bind arguments, so the count is zero. Ordering by boot count first puts
        // trips from a later boot ahead, because elapsed realtime restarts at each boot.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM trip ORDER BY stopTime_bootCount DESC, stopTime_elapsedRealtimeNanos DESC",
            0,
        )
        // The false flag runs the query outside a transaction. The table list makes Room call the
        // callable again, and emit a fresh list, each time the trip table is invalidated.
        return CoroutinesRoom.createFlow(database, false, arrayOf("trip"), object : Callable<List<TripEntity>> {
            override fun call(): List<TripEntity> {
                val _cursor = query(database, _statement, false, null)
                try {
                    // The row count sizes the list up front, and an empty table yields an empty
                    // list.
                    val _result = ArrayList<TripEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        // readTime("startTime") reads startTime_bootCount, adding the underscore
                        // itself, while readLocation appends field names directly, so
                        // "lastCarConnectionLoss_" gives lastCarConnectionLoss_latitude and ""
                        // gives plain latitude. A null boot count makes the !! throw for that row.
                        _result.add(
                            TripEntity(
                                id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                                startTime = _cursor.readTime("startTime")!!,
                                stopTime = _cursor.readTime("stopTime")!!,
                                lastLocation = _cursor.readLocation(""),
                                lastCarConnectionLossLocation = _cursor.readLocation("lastCarConnectionLoss_"),
                                lastVehicleSpeedLossLocation = _cursor.readLocation("lastVehicleSpeedLoss_"),
                            ),
                        )
                    }
                    return _result
                } finally {
                    // Closed in finally so a failed column lookup does not leak the cursor. The
                    // statement stays acquired for later re-runs of the flow.
                    _cursor.close()
                }
            }

            // The statement goes back to Room's pool only when this callable is garbage-collected,
            // because every emission reuses it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insert(trip: TripEntity) {
        // The true flag sends the block through Room's transaction path. The explicit begin and
        // end still bracket the adapter call.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(trip)
                database.setTransactionSuccessful()
            } finally {
                // endTransaction rolls back unless setTransactionSuccessful ran, so an insert that
                // throws leaves the table unchanged.
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable {
            // Compiled before the transaction begins and closed in finally after it ends, so it is
            // released even when the delete throws.
            val _stmt = database.compileStatement("DELETE FROM trip")
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                _stmt.close()
            }
        })
    }

    override suspend fun deleteStoppedBefore(systemMillis: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            // With systemMillis 1000, a trip stopped at 999 is deleted and one stopped at 1000 is
            // kept. A NULL stop systemMillis compares as unknown, so that row is never deleted
            // here.
            val _stmt = database.compileStatement("DELETE FROM trip WHERE stopTime_systemMillis < ?")
            // Index 1 is the single placeholder.
            _stmt.bindLong(1, systemMillis)
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                _stmt.close()
            }
        })
    }

    /**
     * A null boot count means the whole time is absent. elapsedRealtimeNanos is then read as
     * present, while systemMillis may be null.
     */
    private fun Cursor.readTime(prefix: String): DdTimeEntity? {
        val boot = getColumnIndexOrThrow(this, "${prefix}_bootCount")
        if (isNull(boot)) return null
        val millis = getColumnIndexOrThrow(this, "${prefix}_systemMillis")
        return DdTimeEntity(
            bootCount = getInt(boot),
            elapsedRealtimeNanos = getLong(getColumnIndexOrThrow(this, "${prefix}_elapsedRealtimeNanos")),
            systemMillis = if (isNull(millis)) null else getLong(millis),
        )
    }

    /**
     * A location needs a latitude and both nested times. If payloadTime or time is missing, the ?:
     * return null drops the whole location. Only accuracy may be absent on its own.
     */
    private fun Cursor.readLocation(prefix: String): EventLocationEntity? {
        val latitude = getColumnIndexOrThrow(this, "${prefix}latitude")
        if (isNull(latitude)) return null
        val accuracy = getColumnIndexOrThrow(this, "${prefix}accuracy")
        return EventLocationEntity(
            latitude = getDouble(latitude),
            longitude = getDouble(getColumnIndexOrThrow(this, "${prefix}longitude")),
            accuracy = if (isNull(accuracy)) null else getFloat(accuracy),
            payloadTime = readTime("${prefix}payloadTime") ?: return null,
            time = readTime("${prefix}time") ?: return null,
        )
    }
}
