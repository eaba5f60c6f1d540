/*
 * Room data access object for the roadside_service_requests table, offering bulk insert,
 * delete-all, a transactional replace and a Flow of every stored request. Writes run through
 * CoroutinesRoom.execute on Room's transaction executor and resume the caller through the
 * continuation. The replace path wraps a DaoDispatchFunction holding this DAO in withTransaction,
 * so its steps share one transaction. Reads turn the stored type text into a HelpType through a
 * per-DAO RoadsideServiceKindLookup and refuse rows where that yields null.
 */
package com.talvario.mobilesdk.crash.internal;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.DaoDispatchFunction;
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class RoadsideServiceRequestDaoImpl implements RoadsideServiceRequestDao {
    public final CrashDatabase_Impl database;
    public final RoadsideInsertAdapter insertionAdapter;
    public final RoadsideServiceKindLookup typeConverter;
    public final DeleteAllStatement deleteAllStatement;

    public RoadsideServiceRequestDaoImpl(@NonNull CrashDatabase_Impl database) {
        this.database = database;
        this.typeConverter = new RoadsideServiceKindLookup();
        this.insertionAdapter = new RoadsideInsertAdapter(this, database);
        // Kind 0 makes the statement's SQL "DELETE FROM roadside_service_requests", so
        // deleteAllRequests empties this DAO's own table.
        this.deleteAllStatement = new DeleteAllStatement(database, 0);
    }

    @Override
    public final Object deleteAllRequests(Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                DeleteAllStatement deleteAllStatement;
                RoomDatabase roomDatabase;
                deleteAllStatement = RoadsideServiceRequestDaoImpl.this.deleteAllStatement;
                roomDatabase = RoadsideServiceRequestDaoImpl.this.database;
                // Acquired before the transaction and released in the outer finally, so the shared
                // statement is returned even if the delete throws.
                SupportSQLiteStatement statement = deleteAllStatement.acquire();
                Unit unit;
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Without this mark, endTransaction would roll the delete back.
                        roomDatabase.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(statement);
                }
                return unit;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceAllRequest(List<RoadsideServiceRequestEntity> requests, Continuation<? super Unit> continuation) {
        // Kind 2 selects which branch of DaoDispatchFunction runs; withTransaction makes
        // everything it does with the list commit or roll back as one unit.
        return RoomDatabaseKt.withTransaction(this.database, new DaoDispatchFunction(this, 2, requests), continuation);
    }

    @Override
    public final Flow<List<RoadsideServiceRequestEntity>> observeAllRequests() {
        // No bind arguments, so the same query reads every row each time the Flow refreshes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM roadside_service_requests", 0);
        Callable<List<RoadsideServiceRequestEntity>> callable = new Callable<List<RoadsideServiceRequestEntity>>() {
            @Override
            @NonNull
            public List<RoadsideServiceRequestEntity> call() {
                RoadsideServiceKindLookup roadsideServiceKindLookup2;
                RoomDatabase roomDatabase;
                roomDatabase = RoadsideServiceRequestDaoImpl.this.database;
                Cursor all = DBUtil.query(roomDatabase, query, false);
                ArrayList arrayList;
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(all, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(all, "type");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(all, "crashId");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(all, "extras");
                    // Sized to the row count; an empty table emits an empty list.
                    arrayList = new ArrayList(all.getCount());
                    while (all.moveToNext()) {
                        // id and extras are read without isNull checks, while crashId turns SQL
                        // NULL into a Java null.
                        String string = all.getString(columnIndex);
                        String string2 = all.isNull(columnIndex2) ? null : all.getString(columnIndex2);
                        roadsideServiceKindLookup2 = RoadsideServiceRequestDaoImpl.this.typeConverter;
                        // A null type column skips the lookup and leaves type null; a null from
                        // the lookup does the same, and either case makes the check below throw
                        // and fail the whole emission.
                        HelpType type = string2 != null ? roadsideServiceKindLookup2.getNameLookup().invoke(string2) : null;
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                        }
                        arrayList.add(new RoadsideServiceRequestEntity(string, type, all.isNull(columnIndex3) ? null : all.getString(columnIndex3), all.getString(columnIndex4)));
                    }
                } finally {
                    // Closed in finally so a failing row still frees the cursor.
                    all.close();
                }
                return arrayList;
            }

            @Override
            public void finalize() {
                // The bound query outlives each call because the Flow reruns it on every change,
                // so it is released only when the callable is collected.
                RoomSQLiteQuery query2 = query;
                query2.release();
            }
        };
        // The Flow reruns the callable whenever Room reports a write to roadside_service_requests,
        // including writes from this DAO's own insert and delete.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"roadside_service_requests"}, callable);
    }

    @Override
    public final Object insertAllRequests(List<RoadsideServiceRequestEntity> requests, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                RoadsideInsertAdapter roadsideInsertAdapter;
                RoomDatabase roomDatabase;
                roomDatabase = RoadsideServiceRequestDaoImpl.this.database;
                // One transaction for the whole list: if any row's insert throws, endTransaction
                // rolls back the rows already written in this call.
                roomDatabase.beginTransaction();
                try {
                    roadsideInsertAdapter = RoadsideServiceRequestDaoImpl.this.insertionAdapter;
                    roadsideInsertAdapter.insert(requests);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object updateRequests(List<RoadsideServiceRequestEntity> requests, Continuation<? super Unit> continuation) {
        // Updates reuse the insert path, so whether an existing request is overwritten depends on
        // the insert adapter's conflict handling.
        return insertAllRequests(requests, continuation);
    }
}
