/*
 * Room DAO for roadside_available_services with a statement-based deleteAll, a batch insert, a
 * transactional replace and a Flow of services grouped by name. deleteAll and insertAll go through
 * CoroutinesRoom.execute with the transaction flag set and an explicit begin and end around the
 * work. upsertServices instead wraps the replace in RoomDatabaseKt.withTransaction using
 * DaoDispatchFunction. The name column is read as text and mapped back through
 * RoadsideServiceKindLookup.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabaseKt;

import com.talvario.mobilesdk.core.internal.database.DaoDispatchFunction;
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RoadsideServiceDaoImpl implements
        RoadsideDao {

    public final CrashDatabase_Impl database;

    public final RoadsideInsertAdapter insertionAdapter;
    /**
     * Supplies the function that turns a stored name string into a HelpType when rows are read.
     */
    public final RoadsideServiceKindLookup converter;

    public final DeleteAllStatement deleteAllStatement;

    public RoadsideServiceDaoImpl(@NonNull final CrashDatabase_Impl database) {
        this.converter = new RoadsideServiceKindLookup();
        this.database = database;
        this.insertionAdapter = new RoadsideInsertAdapter(
                this,
                database
        );
        // Kind 2 selects the statement that deleteAll executes.
        this.deleteAllStatement = new DeleteAllStatement(
                database,
                2
        );
    }

    @Override
    public final Object deleteAll(@NonNull Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() {
                        // The shared statement is acquired outside the transaction and released in
                        // the outer finally, so it is handed back even when the update or the
                        // commit fails.
                        final androidx.sqlite.db.SupportSQLiteStatement sqLiteStatement = deleteAllStatement.acquire();
                        try {
                            database.beginTransaction();
                            try {
                                sqLiteStatement.executeUpdateDelete();
                                // Without this call endTransaction rolls the delete back.
                                database.setTransactionSuccessful();
                                return Unit.INSTANCE;
                            } finally {
                                database.endTransaction();
                            }
                        } finally {
                            deleteAllStatement.release(sqLiteStatement);
                        }
                    }
                },
                $completion
        );
    }


    @Override
    public final Object upsertServices(
            final List<RoadsideServiceEntity> newServices,
            final Continuation<? super Unit> continuation
    ) {
        // The block runs as DaoDispatchFunction kind 3. That kind falls to the default branch and
        // calls RoadsideDao's replaceAllAvailableService on this DAO inside one Room transaction,
        // so a failure rolls back the whole replace.
        return RoomDatabaseKt.withTransaction(
                this.database,
                new DaoDispatchFunction(this, 3, newServices),
                continuation
        );
    }

    @Override
    public final Flow<List<RoadsideServiceEntity>> getAllServices() {
        // GROUP BY name returns one row per distinct name. SQLite takes the id from an arbitrary
        // row in each group, so duplicates collapse and the id returned may belong to any of them.
        final RoomSQLiteQuery room1 = RoomSQLiteQuery.acquire("SELECT * FROM roadside_available_services GROUP BY name", 0);
        String[] strings = new String[1];
        strings[0] = "roadside_available_services";
        // Only roadside_available_services is watched, and the false flag means the query runs
        // without a transaction, unlike the joined read in CrashPollingDaoImpl.
        return CoroutinesRoom.createFlow(
                this.database,
                false,
                strings,
                new Callable<List<RoadsideServiceEntity>>() {
                    @Override
                    @NonNull
                    public List<RoadsideServiceEntity> call() {
                        final Cursor cursor1 = androidx.room.util.DBUtil.query(database, room1, false);
                        try {
                            final int id = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor1, "id");
                            final int cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor1, "name");
                            final List<RoadsideServiceEntity> resultValue = new ArrayList<RoadsideServiceEntity>(cursor1.getCount());
                            while (cursor1.moveToNext()) {
                                final RoadsideServiceEntity modelInstance;
                                final long tmpCursorColumn1;
                                tmpCursorColumn1 = cursor1.getLong(id);
                                final HelpType tmpCursorColumn2;
                                final String tmpCursorInter1;
                                // A NULL name stays null and skips the lookup; a name that the
                                // lookup maps to null ends up the same way.
                                if (cursor1.isNull(cursorIndexOfName)) {
                                    tmpCursorInter1 = null;
                                } else {
                                    tmpCursorInter1 = cursor1.getString(cursorIndexOfName);
                                }
                                final String _tmpCursorResultValue;
                                _tmpCursorResultValue = tmpCursorInter1;
                                if (_tmpCursorResultValue != null) {
                                    tmpCursorColumn2 = converter.getNameLookup().invoke(_tmpCursorResultValue);
                                } else {
                                    tmpCursorColumn2 = null;
                                    converter.getClass();
                                }
                                // Either null case aborts the whole emission with
                                // IllegalStateException instead of dropping the row, so one
                                // unreadable name stops the list.
                                if (tmpCursorColumn2 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                                }
                                modelInstance = new RoadsideServiceEntity(
                                        tmpCursorColumn1,
                                        tmpCursorColumn2
                                );
                                resultValue.add(modelInstance);
                            }
                            // The list is empty, not null, when the table has no rows.
                            return resultValue;
                        } finally {
                            cursor1.close();
                        }
                    }

                    @Override
                    public final void finalize() {
                        // The query object is reused every time the Flow runs again and is
                        // released only when the Callable is finalized.
                        room1.release();
                    }
                }
        );
    }


    @Override
    public final Object insertAll(
            final List<RoadsideServiceEntity> services,
            Continuation<? super Unit> continuation
    ) {
        return CoroutinesRoom.execute(
                this.database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() {
                        // All entities are inserted in one transaction, so a failure on any row
                        // rolls back the whole batch.
                        database.beginTransaction();
                        try {
                            // The adapter binds each entity of the list in turn on one compiled
                            // statement.
                            insertionAdapter.insert(services);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation
        );

    }

}
