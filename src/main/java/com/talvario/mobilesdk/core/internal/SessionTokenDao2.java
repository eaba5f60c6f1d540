/*
 * Room DAO for the session_token table of a CoreDatabase_Impl. Deletes and inserts run as
 * suspending write transactions through CoroutinesRoom.execute. observeSessionToken returns a Flow
 * that reruns its single-row query whenever Room reports that session_token changed. The insertion
 * adapter and the delete statement are built once in the constructor and reused by every call; the
 * delete statement is pooled, so each call acquires it and releases it. Reads turn the extraFields
 * JSON column back into a map.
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

import com.talvario.mobilesdk.core.internal.database.CoreDatabase_Impl;
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;
import com.talvario.mobilesdk.util.internal.JsonUtils;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.json.JSONObject;

public final class SessionTokenDao2 implements SessionTokenDao {
    public final JsonUtils __converters = JsonUtils.INSTANCE;
    public final CoreDatabase_Impl __db;
    /**
     * Built with this DAO and the database, and used for the row insert inside
     * insertSessionToken's transaction.
     */
    public final SessionTokenInsertionAdapter __insertionAdapter;
    /**
     * Variant 0; its SQL empties the whole table.
     */
    public final DeleteSessionTokenStatement __preparedStmtOfDeleteSessionToken;

    public SessionTokenDao2(@NonNull CoreDatabase_Impl roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapter = new SessionTokenInsertionAdapter(this, roomDatabase);
        this.__preparedStmtOfDeleteSessionToken = new DeleteSessionTokenStatement(roomDatabase, 0);
    }

    @Override
    public final Object deleteSessionToken(kotlin.coroutines.Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                SessionTokenDao2 sessionTokenDao2 = SessionTokenDao2.this;
                SharedSQLiteStatement statement = sessionTokenDao2.__preparedStmtOfDeleteSessionToken;
                RoomDatabase roomDatabase = sessionTokenDao2.__db;
                // acquire hands out the shared compiled statement, or a new one if the shared one
                // is in use; the outer finally always releases it so later calls can reuse it.
                SupportSQLiteStatement executable = statement.acquire();
                try {
                    // The transaction opens after the statement is acquired and ends before it is
                    // released, so the two finally blocks unwind in reverse order.
                    roomDatabase.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        // Without this mark, endTransaction rolls the delete back.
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
        // true runs the callable in a transaction context; the caller suspends until the delete
        // has committed or thrown.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<SessionTokenEntity> observeSessionToken() {
        // Acquired once per Flow with no bind arguments; every rerun of the callable reuses this
        // same query object.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM session_token LIMIT 1", 0);
        // Room watches these tables and reruns the callable after each write to them.
        String[] tableNames = {"session_token"};
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursorQuery = DBUtil.query(SessionTokenDao2.this.__db, roomSQLiteQuery, false);
                Object sessionTokenEntity;
                try {
                    // Each column is looked up by name and throws if it is missing, so a schema
                    // mismatch fails on the first emission instead of reading a wrong index.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sessionId");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "refreshToken");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "userId");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "shortUserId");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "extraFields");
                    LinkedHashMap extraFields = null;
                    sessionTokenEntity = null;
                    // With an empty table there is no first row, and the Flow emits null. LIMIT 1
                    // means at most one row is ever read.
                    if (cursorQuery.moveToFirst()) {
                        long id = cursorQuery.getLong(columnIndex);
                        String string = cursorQuery.getString(columnIndex2);
                        // Only refreshToken and extraFields are checked for SQL NULL; the other
                        // columns are read directly.
                        String refreshToken = cursorQuery.isNull(columnIndex3) ? null : cursorQuery.getString(columnIndex3);
                        String string2 = cursorQuery.getString(columnIndex4);
                        long shortUserId = cursorQuery.getLong(columnIndex5);
                        String extraFieldsJson;
                        if (cursorQuery.isNull(columnIndex6)) {
                            extraFieldsJson = null;
                        } else {
                            extraFieldsJson = cursorQuery.getString(columnIndex6);
                        }
                        // The stored text must be a JSON object: '{}' parses and reaches
                        // JsonUtils.toMap, while plain text such as 'x' makes JSONObject throw
                        // JSONException out of the callable.
                        if (extraFieldsJson != null) {
                            extraFields = JsonUtils.toMap(new JSONObject(extraFieldsJson));
                        }
                        // A NULL extraFields column leaves the map null, so such a row ends the
                        // query with IllegalStateException instead of an emission.
                        if (extraFields == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Object>', but it was NULL.");
                        }
                        sessionTokenEntity = new SessionTokenEntity(id, string, refreshToken, string2, shortUserId, extraFields);
                    }
                } finally {
                    // Closed in finally so that a failed column lookup or JSON parse still frees
                    // the cursor.
                    cursorQuery.close();
                }
                return sessionTokenEntity;
            }

            @Override
            public final void finalize() {
                // The pooled query goes back to Room only when this callable is finalized, because
                // every rerun of the Flow needs it.
                roomSQLiteQuery.release();
            }
        };
        // false runs each read outside a transaction; collecting the Flow queries once, then again
        // after every session_token invalidation.
        return CoroutinesRoom.createFlow(this.__db, false, tableNames, callable);
    }

    @Override
    public final Object insertSessionToken(SessionTokenEntity sessionTokenEntity, kotlin.coroutines.Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                SessionTokenDao2 sessionTokenDao2 = SessionTokenDao2.this;
                RoomDatabase roomDatabase = sessionTokenDao2.__db;
                // An explicit transaction wraps the single insert so it commits or rolls back as a
                // unit.
                roomDatabase.beginTransaction();
                try {
                    // If the adapter throws, setTransactionSuccessful is skipped, endTransaction
                    // rolls the insert back, and the exception reaches the suspended caller.
                    sessionTokenDao2.__insertionAdapter.insert(sessionTokenEntity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        // Suspends the caller until the insert transaction finishes; any observeSessionToken Flow
        // then reruns its query.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }
}
