/*
 * Stores and reads HeartbeatData rows through Room. The suspending methods run their work through
 * CoroutinesRoom.execute, and the write paths pass true for its transaction flag, while insert and
 * addHeartbeats block on the caller's thread. Each write begins a transaction, marks it successful
 * only after the adapter or statement returns, and ends it in finally, so a throw rolls the write
 * back. Shared statements are acquired per call and released in an outer finally. Reads hand a
 * pooled query to HeartbeatQuery and drop null rows from its result.
 */
package app.sensor

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

/**
 * The HeartbeatData table's DAO in the generated style of the other sensor DAOs: the insert
 * adapter, the shared clear and range-delete statements, and HeartbeatQuery for reads.
 */
class HeartbeatDaoImpl(@JvmField val database: DrareRiaDatabase_Impl) : HeartbeatStore {
    internal val insertAdapter = HeartbeatInsertAdapter(this, database)
    @JvmField val clearAdapter = DeleteTableQuery(database, 9)
    private val deleteRangeStatement = DeleteSensorQuery(database, 5)

    override suspend fun insertAll(records: List<HeartbeatData>) {
        // The whole batch goes in one transaction, so a failure partway through leaves none of the
        // batch stored.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(records)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteRange(startMs: Long, endMs: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            // The statement is acquired and bound before the transaction begins, and the outer
            // finally returns it to deleteRangeStatement even when the delete throws.
            val statement = deleteRangeStatement.acquire()
            statement.bindLong(1, startMs)
            statement.bindLong(2, endMs)
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteRangeStatement.release(statement)
            }
        })
    }

    override suspend fun getRange(startMs: Long, endMs: Long): List<HeartbeatData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData WHERE time_unix_epoch < ? LIMIT ?", 2)
        query.bindLong(1, endMs)
        query.bindLong(2, startMs)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), HeartbeatQuery(this, query)).filterNotNull()
    }

    override suspend fun clearHeartbeats() {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = clearAdapter.acquire()
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                clearAdapter.release(statement)
            }
        })
    }

    override suspend fun getAllHeartbeats(): List<HeartbeatData> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM HeartbeatData", 0)
        // With no arguments the query binds nothing, so every row in the table is read.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), HeartbeatQuery(this, query)).filterNotNull()
    }

    /**
     * Takes the same blocking, transactional path as insert.
     */
    override fun addHeartbeats(vararg heartbeats: HeartbeatData) = insert(*heartbeats)

    override fun insert(vararg data: HeartbeatData) {
        // Room rejects a call made from inside a suspending transaction's coroutine context,
        // because this method blocks and opens its own transaction.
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
