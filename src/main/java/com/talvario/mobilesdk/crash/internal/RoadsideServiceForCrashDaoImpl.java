/*
 * Room data access object for rows that tie roadside services to a crash id: it bulk-inserts
 * entity lists, deletes through one shared statement, replaces services inside a suspending
 * transaction, and exposes a Flow of a crash's rows. Each write goes through
 * CoroutinesRoom.execute with the transaction flag true, so Room runs the callable on its
 * transaction executor and resumes the caller through the continuation. Reads turn the stored name
 * text into a HelpType through a RoadsideServiceKindLookup made per DAO. The replace path hands
 * this object to the interface's default implementation rather than running SQL here.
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

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl;
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class RoadsideServiceForCrashDaoImpl implements RoadsideForCrashDao {
    public final CrashDatabase_Impl database;
    public final RoadsideServiceKindLookup typeConverter;
    /**
     * Built with kind 1; its SQL comes from CrashSettingsStatement, so the table this clears is
     * decided there, not in this class.
     */
    public final CrashSettingsStatement deleteAllStatement;
    public final RoadsideServiceForCrashInsertAdapter insertionAdapter;

    /**
     * Adapter, statement and lookup are made once per DAO and reused for every call against the
     * given database.
     */
    public RoadsideServiceForCrashDaoImpl(@NonNull CrashDatabase_Impl database) {
        this.database = database;
        this.typeConverter = new RoadsideServiceKindLookup();
        this.insertionAdapter = new RoadsideServiceForCrashInsertAdapter(this, database);
        this.deleteAllStatement = new CrashSettingsStatement(database, 1);
    }

    @Override
    public final Object deleteAllServices(Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                CrashSettingsStatement crashSettingsStatement;
                RoomDatabase roomDatabase;
                crashSettingsStatement = RoadsideServiceForCrashDaoImpl.this.deleteAllStatement;
                roomDatabase = RoadsideServiceForCrashDaoImpl.this.database;
                // The statement is acquired before the transaction starts and released in the
                // outer finally, so it goes back for reuse even when the delete or the transaction
                // throws.
                SupportSQLiteStatement statement = crashSettingsStatement.acquire();
                Unit unit;
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Without this call, endTransaction in the finally below would roll the
                        // delete back.
                        roomDatabase.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    crashSettingsStatement.release(statement);
                }
                return unit;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceAvailableServicesWithCrashId(List<RoadsideServiceForCrashEntity> services, Continuation<? super Unit> continuation) {
        // withTransaction runs the lambda as one suspending transaction, so everything the default
        // implementation does on this database inside it commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.database, (kotlin.jvm.functions.Function1<Continuation<? super Unit>, Object>) c -> RoadsideForCrashDao.DefaultImpls.replaceAvailableServicesWithCrashId(this, services, c), continuation);
    }

    @Override
    public final Flow<List<RoadsideServiceForCrashEntity>> getAvailableServices(final String crashId) {
        // One bind slot, filled with crashId; the query object stays bound for the life of the
        // Flow and is returned only in the callable's finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM roadside_available_services_for_crash WHERE crashId = ?", 1);
        query.bindString(1, crashId);
        Callable<List<RoadsideServiceForCrashEntity>> callable = new Callable<List<RoadsideServiceForCrashEntity>>() {
            @Override
            @NonNull
            public List<RoadsideServiceForCrashEntity> call() {
                RoadsideServiceKindLookup roadsideServiceKindLookup2;
                RoomDatabase roomDatabase;
                roomDatabase = RoadsideServiceForCrashDaoImpl.this.database;
                Cursor all = DBUtil.query(roomDatabase, query, false);
                ArrayList arrayList;
                try {
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(all, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(all, "name");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(all, "crashId");
                    // The list is sized to the row count; no matching rows yield an empty list,
                    // not null.
                    arrayList = new ArrayList(all.getCount());
                    while (all.moveToNext()) {
                        long j = all.getLong(columnIndex);
                        String str = null;
                        if (!all.isNull(columnIndex2)) {
                            str = all.getString(columnIndex2);
                        }
                        roadsideServiceKindLookup2 = RoadsideServiceForCrashDaoImpl.this.typeConverter;
                        // A null name column skips the lookup and leaves type null; if the lookup
                        // itself returns null the outcome is the same, and the check below throws,
                        // so one bad row fails the whole emission.
                        HelpType type = str != null ? roadsideServiceKindLookup2.getNameLookup().invoke(str) : null;
                        if (type == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceTypeDataModel', but it was NULL.");
                        }
                        // id and crashId are read without null checks, so the entity takes
                        // whatever the cursor returns for them.
                        arrayList.add(new RoadsideServiceForCrashEntity(j, type, all.getString(columnIndex3)));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when a row throws.
                    all.close();
                }
                return arrayList;
            }

            @Override
            public void finalize() {
                RoomSQLiteQuery query2 = query;
                query2.release();
            }
        };
        // The Flow reruns the callable each time Room reports a write to
        // roadside_available_services_for_crash; false means the reads are not wrapped in a
        // transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"roadside_available_services_for_crash"}, callable);
    }

    @Override
    public final Object insertServices(List<RoadsideServiceForCrashEntity> services, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                RoadsideServiceForCrashInsertAdapter roadsideServiceForCrashInsertAdapter;
                RoomDatabase roomDatabase;
                roomDatabase = RoadsideServiceForCrashDaoImpl.this.database;
                // The whole list is written in one transaction: if any insert throws,
                // endTransaction rolls back every row already written in this call.
                roomDatabase.beginTransaction();
                try {
                    roadsideServiceForCrashInsertAdapter = RoadsideServiceForCrashDaoImpl.this.insertionAdapter;
                    roadsideServiceForCrashInsertAdapter.insert(services);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }
}
