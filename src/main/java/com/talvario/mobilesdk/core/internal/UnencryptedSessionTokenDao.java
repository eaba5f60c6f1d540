/*
 * Room DAO for the session_token table of an UnencryptedCoreDatabase_Impl. Inserts and deletes run
 * as suspending write transactions via CoroutinesRoom.execute. observeSessionToken returns a Flow
 * that requeries a single row whenever Room invalidates session_token. The constructor builds one
 * insertion adapter and one pooled delete statement, and every call reuses them; each delete
 * acquires the statement and releases it again. The extraFields column is stored as JSON text and
 * rebuilt into a map on read.
 */
package com.talvario.mobilesdk.core.internal;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase_Impl;
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;
import com.talvario.mobilesdk.util.internal.JsonUtils;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.json.JSONObject;

public final class UnencryptedSessionTokenDao implements SessionTokenDao {

    public final JsonUtils converters = JsonUtils.INSTANCE;

    public final UnencryptedCoreDatabase_Impl __db;

    /**
     * Shares this DAO and the database, and performs the insert inside insertSessionToken's
     * transaction.
     */
    public final SessionTokenInsertionAdapter insertionAdapter;

    /**
     * Variant 1, whose SQL matches variant 0: it deletes every row of session_token.
     */
    public final DeleteSessionTokenStatement deleteStatement;

    public UnencryptedSessionTokenDao(@NonNull UnencryptedCoreDatabase_Impl roomDatabase) {
        this.__db = roomDatabase;
        this.insertionAdapter = new SessionTokenInsertionAdapter(this, roomDatabase);
        this.deleteStatement = new DeleteSessionTokenStatement(roomDatabase, 1);
    }

    @Override
    public final Object deleteSessionToken(kotlin.coroutines.Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                UnencryptedSessionTokenDao unencryptedSessionTokenDao = UnencryptedSessionTokenDao.this;
                SharedSQLiteStatement statement = unencryptedSessionTokenDao.deleteStatement;
                RoomDatabase roomDatabase = unencryptedSessionTokenDao.__db;
                // acquire returns the shared statement, or a new one while the shared one is busy;
                // release in the outer finally hands it back even when the delete throws.
                SupportSQLiteStatement executable = statement.acquire();
                try {
                    // Begun after acquiring and ended before releasing, so the nested finally
                    // blocks undo the steps in reverse order.
                    roomDatabase.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        // If this mark is skipped, for example because executeUpdateDelete threw,
                        // endTransaction rolls the delete back.
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
            }
        };
        // true places the work on Room's transaction context; the caller suspends until the commit
        // or the failure.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<SessionTokenEntity> observeSessionToken() {
        // One query object per Flow, with no bind arguments, reused by every rerun of the
        // callable.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM session_token LIMIT 1", 0);
        // Writes to any of these tables make Room rerun the callable and emit a new value.
        String[] tableNames = {"session_token"};
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursorQuery = DBUtil.query(UnencryptedSessionTokenDao.this.__db, roomSQLiteQuery, false);
                Object sessionTokenEntity;
                try {
                    // Looking columns up by name throws at once if the schema lacks one, rather
                    // than silently reading a wrong index.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sessionId");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "refreshToken");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shortUserId");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extraFields");
                    LinkedHashMap extraFields = null;
                    sessionTokenEntity = null;
                    // No first row means the table is empty, and the Flow emits null; LIMIT 1 caps
                    // the read at one row.
                    if (cursorQuery.moveToFirst()) {
                        long id = cursorQuery.getLong(columnIndex);
                        String string = cursorQuery.getString(columnIndex2);
                        // Of all the columns, only refreshToken and extraFields are tested for SQL
                        // NULL; the rest are read as they are.
                        String refreshToken = cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3);
                        String string2 = cursorQuery.getString(columnIndex4);
                        long shortUserId = cursorQuery.getLong(columnIndex5);
                        String extraFieldsJson;
                        if (cursorQuery.isNull(columnIndex6)) {
                            extraFieldsJson = null;
                        } else {
                            extraFieldsJson = cursorQuery.getString(columnIndex6);
                        }
                        // The text must parse as a JSON object: '{}' succeeds and goes to
                        // JsonUtils.toMap, while 'x' makes JSONObject throw JSONException, which
                        // ends this run of the query.
                        if (extraFieldsJson != null) {
                            extraFields = JsonUtils.toMap(new JSONObject(extraFieldsJson));
                        }
                        // A NULL extraFields column keeps the map null, so such a row ends the
                        // query with IllegalStateException rather than an emission.
                        if (extraFields == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Object>', but it was NULL.");
                        }
                        sessionTokenEntity = new SessionTokenEntity(id, string, refreshToken, string2, shortUserId, extraFields);
                    }
                } finally {
                    // Runs even when a lookup or a parse throws, so the cursor is never left open.
                    cursorQuery.close();
                }
                return sessionTokenEntity;
            }

            @Override
            public final void finalize() {
                // The query returns to Room's pool only at finalization, because each rerun of the
                // Flow reuses it until then.
                roomSQLiteQuery.release();
            }
        };
        // false keeps reads out of a transaction; the callable runs on the first collection and
        // again after each session_token change.
        return CoroutinesRoom.createFlow(this.__db, false, tableNames, callable);
    }

    @Override
    public final Object insertSessionToken(SessionTokenEntity sessionTokenEntity, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                UnencryptedSessionTokenDao unencryptedSessionTokenDao = UnencryptedSessionTokenDao.this;
                RoomDatabase roomDatabase = unencryptedSessionTokenDao.__db;
                // The single insert gets its own transaction, so a failure leaves no partial row.
                roomDatabase.beginTransaction();
                try {
                    // Throwing here skips setTransactionSuccessful, so endTransaction rolls back
                    // and the exception propagates to the suspended caller.
                    unencryptedSessionTokenDao.insertionAdapter.insert(sessionTokenEntity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        // The caller suspends until the insert transaction ends, after which any observer Flow
        // requeries session_token.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }
}
