/*
 * Exposes as a Flow the list of crashes, each paired with the polling configuration for its
 * current escalation state. The query joins crash to crashPollingConfiguration where
 * crash.crashEscalationStateEntity equals the configuration's state, so a crash with no matching
 * configuration is left out. Rows come back with the longest interval first. Room runs the
 * Callable again whenever either listed table changes and emits each fresh list.
 */
package com.talvario.mobilesdk.crash.internal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase_Impl;
import com.talvario.mobilesdk.util.internal.SystemTimeSource;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class CrashPollingDaoImpl implements RoadsideServiceSource {

    public final CrashDatabase_Impl database;

    public CrashPollingDaoImpl(@NonNull final CrashDatabase_Impl database) {
        this.database = database;
    }

    @Override
    public final Flow<List<CurrentCrashPollingDataModel>> getServices() {
        final RoomSQLiteQuery room1 = RoomSQLiteQuery.acquire(
                "SELECT crashId, state, intervalInMillis, maxTimeInMillis, accidentStateUpdatedAt FROM crash INNER JOIN crashPollingConfiguration ON crash.crashEscalationStateEntity = crashPollingConfiguration.state ORDER BY intervalInMillis DESC", 0);
        // These are the tables Room watches, and a write to either one triggers a new emission. A
        // table added to the join must be listed here too.
        String[] strings = new String[2];
        strings[0] = "crash";
        strings[1] = "crashPollingConfiguration";
        return CoroutinesRoom.createFlow(
                this.database,
                true,
                strings,
                new Callable<List<CurrentCrashPollingDataModel>>() {
                    @Override
                    @NonNull
                    public List<CurrentCrashPollingDataModel> call() {
                        // The read runs inside a transaction, both here and through the true flag
                        // given to createFlow, so the list is built from one consistent state of
                        // both tables.
                        database.beginTransaction();
                        try {
                            final Cursor cursor1 = androidx.room.util.DBUtil.query(database, room1, false);
                            try {
                                final List<CurrentCrashPollingDataModel> resultValue = new ArrayList<CurrentCrashPollingDataModel>(cursor1.getCount());
                                while (cursor1.moveToNext()) {
                                    final CurrentCrashPollingDataModel modelInstance;
                                    final String tmpCursorColumn1;
                                    // Columns are read by position, so indexes 0 to 4 must match
                                    // the SELECT order: crashId, state, intervalInMillis,
                                    // maxTimeInMillis, accidentStateUpdatedAt.
                                    tmpCursorColumn1 = cursor1.getString(0);
                                    final String tmpCursorColumn2;
                                    tmpCursorColumn2 = cursor1.getString(1);
                                    final long tmpCursorColumn3;
                                    tmpCursorColumn3 = cursor1.getLong(2);
                                    final long tmpCursorColumn4;
                                    tmpCursorColumn4 = cursor1.getLong(3);
                                    final ZonedDateTime tmpCursorColumn5;
                                    final Long tmpCursorInter1;
                                    if (cursor1.isNull(4)) {
                                        tmpCursorInter1 = null;
                                    } else {
                                        tmpCursorInter1 = cursor1.getLong(4);
                                    }
                                    // The nullable epoch value goes to SystemTimeSource for
                                    // conversion. A null result aborts the whole list with
                                    // IllegalStateException rather than skipping the row.
                                    tmpCursorColumn5 = SystemTimeSource.Companion.fromEpochMillis(tmpCursorInter1);
                                    if (tmpCursorColumn5 == null) {
                                        throw new IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.");
                                    }
                                    modelInstance = new CurrentCrashPollingDataModel(
                                            tmpCursorColumn1,
                                            tmpCursorColumn2,
                                            tmpCursorColumn3,
                                            tmpCursorColumn4,
                                            tmpCursorColumn5
                                    );
                                    resultValue.add(modelInstance);
                                }
                                // Marking success before returning commits the read transaction;
                                // if an exception occurs, endTransaction rolls it back.
                                database.setTransactionSuccessful();
                                return resultValue;
                            } finally {
                                cursor1.close();
                            }
                        } finally {
                            database.endTransaction();
                        }
                    }

                    @Override
                    public final void finalize() {
                        // The query is released only when the Callable is finalized, because the
                        // same query object is reused every time the Flow runs again.
                        room1.release();
                    }
                }
        );
    }
}
