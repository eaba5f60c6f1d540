/*
 * Reads and writes the crashSettings table through Room. Writes suspend in CoroutinesRoom.execute
 * and run inside an explicit transaction. Reads either return a Flow that re-queries whenever
 * crashSettings changes, or block the calling thread once. The prepared statements are kept as
 * fields; each write acquires one and always releases it in a finally block. Both read paths map
 * only the first row, and they turn each nullable integer column into null, false for 0, or true
 * for any other value.
 */
package com.talvario.mobilesdk.crash.internal

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl
import com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

internal class CrashSettingsDaoImpl(
    private val database: CrashDatabase_Impl,
) : CrashSettingsDao {
    /**
     * Used only by saveSettings.
     */
    private val __insertAdapterOfCrashSettingsEntity =
        CrashSettingsInsertionAdapter(database)
    /**
     * Each statement is acquired for a single call and released in an outer finally, so it returns
     * to its pool even when the update throws.
     */
    private val __preparedStmtOfResetDefaults = DeleteAllStatement(database, 1)
    private val __preparedStmtOfWriteEnabledForDevice = CrashSettingsStatement(database, 0)
    /**
     * updateEnabledForDevice runs this CrashCleanupStatement, while writeEnabledForDevice runs the
     * CrashSettingsStatement above. The two methods differ only in which statement they bind and
     * execute.
     */
    private val __preparedStmtOfUpdateEnabledForDevice = CrashCleanupStatement(database, 2)

    @Override
    public override suspend fun updateEnabledForAccount(enabled: Boolean): Unit =
        database.withTransaction(CrashStateRefresher(this, enabled) as suspend () -> Unit)

    @Override
    public override suspend fun updateEnabledLocal(enabled: Boolean): Unit =
        database.withTransaction(CrashStateInvoker(this, enabled) as suspend () -> Unit)

    @Override
    public override suspend fun updateEnabledForDevice(enabled: Boolean) {
        // The true argument makes Room run call() on its transaction dispatcher, and the caller
        // suspends until the call finishes.
        CoroutinesRoom.execute(
            database, true,
            object : Callable<Unit> {
                override fun call() {
                    val _stmt = __preparedStmtOfUpdateEnabledForDevice.acquire()
                    var _argIndex = 1
                    // SQLite has no boolean type, so true binds 1 and false binds 0 into the first
                    // placeholder. Bind indices start at 1.
                    val _tmp = if (enabled) 1 else 0
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    try {
                        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the change back, so the table stays unchanged.
                        database.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        // The release sits in the outer finally, so the statement is returned even
                        // when beginTransaction itself fails.
                        __preparedStmtOfUpdateEnabledForDevice.release(_stmt)
                    }
                }
            },
        )
    }

    @Override
    public override suspend fun writeEnabledForDevice(enabled: Boolean) {
        CoroutinesRoom.execute(
            database, true,
            object : Callable<Unit> {
                override fun call() {
                    val _stmt = __preparedStmtOfWriteEnabledForDevice.acquire()
                    var _argIndex = 1
                    // The binding works as in updateEnabledForDevice; only the statement that runs
                    // is different.
                    val _tmp = if (enabled) 1 else 0
                    _stmt.bindLong(_argIndex, _tmp.toLong())
                    try {
                        database.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfWriteEnabledForDevice.release(_stmt)
                    }
                }
            },
        )
    }

    @Override
    public override suspend fun saveSettings(entity: CrashSettingsEntity) {
        CoroutinesRoom.execute(
            database, true,
            object : Callable<Unit> {
                override fun call() {
                    database.beginTransaction()
                    try {
                        // If the insert throws, endTransaction ends the transaction without
                        // marking it successful, so nothing is committed.
                        __insertAdapterOfCrashSettingsEntity.insert(entity)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    @Override
    public override suspend fun resetDefaults() {
        CoroutinesRoom.execute(
            database, true,
            object : Callable<Unit> {
                override fun call() {
                    // No arguments are bound; the statement runs exactly as prepared.
                    val _stmt = __preparedStmtOfResetDefaults.acquire()
                    try {
                        database.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } finally {
                        __preparedStmtOfResetDefaults.release(_stmt)
                    }
                }
            },
        )
    }

    @Override
    public override fun get(): Flow<CrashSettingsEntity?> {
        // There is no WHERE or ORDER BY, and only the first row the cursor yields is kept. If the
        // table holds several rows, SQLite decides which one comes first.
        val _sql: String = "SELECT * FROM crashSettings"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Room watches the crashSettings table, reruns call() after each change to it, and emits
        // the new result, including null when the table is empty.
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("crashSettings"),
            object : Callable<CrashSettingsEntity?> {
                override fun call(): CrashSettingsEntity? {
                    val _cursor: Cursor = query(database, _statement, false)
                    try {
                        // Columns are looked up by name, so their order in the table does not
                        // matter. A missing column makes getColumnIndexOrThrow throw.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfIsEnabledForAccount: Int = getColumnIndexOrThrow(_cursor,
                            "isEnabledForAccount")
                        val _cursorIndexOfIsEnabledForDevice: Int = getColumnIndexOrThrow(_cursor,
                            "isEnabledForDevice")
                        val _result: CrashSettingsEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
                            val _tmpIsEnabledForAccount: Boolean?
                            val _tmp: Int?
                            if (_cursor.isNull(_cursorIndexOfIsEnabledForAccount)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfIsEnabledForAccount)
                            }
                            if (_tmp == null) {
                                _tmpIsEnabledForAccount = null
                            } else {
                                _tmpIsEnabledForAccount = _tmp != 0
                            }
                            val _tmpIsEnabledForDevice: Boolean?
                            val _tmp_1: Int?
                            if (_cursor.isNull(_cursorIndexOfIsEnabledForDevice)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForDevice)
                            }
                            if (_tmp_1 == null) {
                                _tmpIsEnabledForDevice = null
                            } else {
                                _tmpIsEnabledForDevice = _tmp_1 != 0
                            }
                            _result =
                                CrashSettingsEntity(_tmpId, _tmpIsEnabledForAccount,
                                    _tmpIsEnabledForDevice)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        // The cursor is closed after each run, but the statement is kept because
                        // the Flow reruns it on every table change.
                        _cursor.close()
                    }
                }

                // The statement is released only when this Callable is finalized, because every
                // re-query of the Flow reuses it.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    @Override
    public override fun getCurrentSettings(): CrashSettingsEntity? {
        val _sql: String = "SELECT * FROM crashSettings"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Room throws here if this blocking read is called from inside a suspending
        // withTransaction block.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfIsEnabledForAccount: Int = getColumnIndexOrThrow(_cursor,
                "isEnabledForAccount")
            val _cursorIndexOfIsEnabledForDevice: Int = getColumnIndexOrThrow(_cursor,
                "isEnabledForDevice")
            val _result: CrashSettingsEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpIsEnabledForAccount: Boolean?
                val _tmp: Int?
                if (_cursor.isNull(_cursorIndexOfIsEnabledForAccount)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsEnabledForAccount)
                }
                if (_tmp == null) {
                    _tmpIsEnabledForAccount = null
                } else {
                    _tmpIsEnabledForAccount = _tmp != 0
                }
                val _tmpIsEnabledForDevice: Boolean?
                val _tmp_1: Int?
                if (_cursor.isNull(_cursorIndexOfIsEnabledForDevice)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabledForDevice)
                }
                if (_tmp_1 == null) {
                    _tmpIsEnabledForDevice = null
                } else {
                    _tmpIsEnabledForDevice = _tmp_1 != 0
                }
                _result =
                    CrashSettingsEntity(_tmpId, _tmpIsEnabledForAccount, _tmpIsEnabledForDevice)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // The statement is released right after its single use, unlike in get().
            _statement.release()
        }
    }
}
