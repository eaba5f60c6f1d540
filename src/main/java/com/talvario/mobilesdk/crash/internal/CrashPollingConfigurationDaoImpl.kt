/*
 * Implements the crash polling configuration DAO over Room: an insert adapter and a shared delete
 * statement are built once in init and reused by every call. Writes go through
 * CoroutinesRoom.execute inside an explicit transaction, so one batch commits whole or not at all.
 * Reads return a Flow that Room re-runs whenever the crashPollingConfiguration table is
 * invalidated, mapping the first matching row to an entity or emitting null. upsertAll just
 * forwards to insertAll.
 */
package com.talvario.mobilesdk.crash.internal

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("ktlint:standard:max-line-length")
internal class CrashPollingConfigurationDaoImpl(
    private val database: CrashDatabase_Impl
) : CrashPollingConfigurationDao {
    /**
     * Binds each entity into a reusable INSERT OR REPLACE statement, so a row that clashes with an
     * existing primary or unique key is replaced instead of making the insert fail.
     */
    private val __insertAdapterOfCrashPollingConfigurationEntity: EntityInsertionAdapter<CrashPollingConfigurationEntity>

    /**
     * Pooled DELETE statement; each use must pair acquire with release, as deleteAll does.
     */
    private val __deleteAllStatement: SharedSQLiteStatement

    init {
        this.__insertAdapterOfCrashPollingConfigurationEntity = object :
            EntityInsertionAdapter<CrashPollingConfigurationEntity>(database) {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `crashPollingConfiguration` (`state`,`intervalInMillis`,`maxTimeInMillis`) VALUES (?,?,?)"

            protected override fun bind(
                statement: SupportSQLiteStatement,
                entity: CrashPollingConfigurationEntity
            ) {
                // Bind indexes are 1-based and follow the column order in createQuery: state,
                // intervalInMillis, maxTimeInMillis.
                statement.bindString(1, entity.state)
                statement.bindLong(2, entity.intervalInMillis)
                statement.bindLong(3, entity.maxTimeInMillis)
            }
        }
        this.__deleteAllStatement = object : SharedSQLiteStatement(database) {
            public override fun createQuery(): String {
                val sql = "DELETE FROM crashPollingConfiguration"
                return sql
            }
        }
    }

    override suspend fun insertAll(plans: List<CrashPollingConfigurationEntity>) {
        // The explicit begin and end below make the whole list one commit, so an error on any row
        // rolls back every row written by this call.
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            database.beginTransaction()
            try {
                __insertAdapterOfCrashPollingConfigurationEntity.insert(plans)
                // endTransaction rolls back unless this mark is set, and it is reached only after
                // every insert succeeded.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            // Acquired outside the transaction and released in the outer finally, so the statement
            // returns to the pool even when the delete throws.
            val _stmt: SupportSQLiteStatement = __deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    // An empty table is not an error here; the statement just affects zero rows.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                __deleteAllStatement.release(_stmt)
            }
        })
    }

    // The insert replaces a row with the same state and keeps the others, so it upserts.
    override suspend fun upsertAll(items: List<CrashPollingConfigurationEntity>) {
        insertAll(items)
    }

    override fun observeByKey(state: String): Flow<CrashPollingConfigurationEntity?> {
        val _sql = "SELECT * FROM crashPollingConfiguration WHERE state=?"
        // The query is built and bound once, and every emission of the flow re-runs this same
        // bound statement.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, state)
        // false means the read runs without a transaction. Room watches the listed table, so each
        // write through insertAll or deleteAll triggers a new query and a new emission.
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf<String>("crashPollingConfiguration"),
            object : Callable<CrashPollingConfigurationEntity?> {
                override fun call(): CrashPollingConfigurationEntity? {
                    val _cursor: Cursor = query(database, _statement, false, null)
                    try {
                        // Looking columns up by name throws if one is missing instead of reading a
                        // wrong index.
                        val _columnIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
                        val _columnIndexOfIntervalInMillis: Int =
                            getColumnIndexOrThrow(_cursor, "intervalInMillis")
                        val _columnIndexOfMaxTimeInMillis: Int =
                            getColumnIndexOrThrow(_cursor, "maxTimeInMillis")
                        val _result: CrashPollingConfigurationEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpState: String
                            _tmpState = _cursor.getString(_columnIndexOfState)
                            val _tmpIntervalInMillis: Long
                            _tmpIntervalInMillis = _cursor.getLong(_columnIndexOfIntervalInMillis)
                            val _tmpMaxTimeInMillis: Long
                            _tmpMaxTimeInMillis = _cursor.getLong(_columnIndexOfMaxTimeInMillis)
                            _result = CrashPollingConfigurationEntity(
                                intervalInMillis = _tmpIntervalInMillis,
                                maxTimeInMillis = _tmpMaxTimeInMillis,
                                state = _tmpState,
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The query goes back to Room's pool only when this Callable is finalized, because
                // every invalidation runs it again.
                protected fun finalize() {
                    _statement.release()
                }
            }
        )
    }
}
