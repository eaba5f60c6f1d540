/*
 * Runs the install ID queries against the core database on Room's coroutine executors. Inserts and
 * deletes each run inside a write transaction, and the delete reuses a prepared statement. Reads
 * return the row with the highest id. replace wraps the delete and the insert in one enclosing
 * transaction, so both take effect together or not at all.
 */
package com.talvario.mobilesdk.core.internal.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import java.util.concurrent.Callable

class CoreInstallIdDao(
    private val database: CoreDatabase_Impl,
) : InstallIdDao {

    @Suppress("DEPRECATION")
    private val insertionAdapter = InstallIdInsertionAdapter(database, 0)

    @Suppress("DEPRECATION")
    private val deleteStatement = ClearIdStatement(database, 1)

    override suspend fun deleteAll() {
        // When replace is the caller, this begin and end transaction join the enclosing one, so
        // the delete commits only together with the insert that follows it.
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deleteStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // Releasing in finally hands the shared statement back even when the update
                // throws, so a later deleteAll can reuse it.
                deleteStatement.release(statement)
            }
        })
    }

    override suspend fun insert(entity: InstallIdEntity) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun getInstallId(): InstallIdEntity? {
        // Descending id with LIMIT 1 picks the highest id, so a table holding ids 3 and 7 yields
        // the row with id 7.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM install_id ORDER BY id DESC LIMIT 1", 0)
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable {
            val cursor = query(database, statement, false)
            try {
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val installIdIndex = getColumnIndexOrThrow(cursor, "installId")
                // If the table is empty, moveToFirst is false and the result is null.
                if (cursor.moveToFirst()) {
                    InstallIdEntity(cursor.getLong(idIndex), cursor.getString(installIdIndex))
                } else {
                    null
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun replace(installId: InstallIdEntity) {
        database.withTransaction { super.replace(installId) }
    }
}
