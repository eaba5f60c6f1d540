/*
 * Room DAO for the device_id table behind DeviceIdStore, with a suspend clear and a suspend read
 * of the row with the highest id. Both calls go through CoroutinesRoom.execute, which runs the
 * Callable away from the caller and resumes the continuation with its result. clear passes true,
 * which selects Room's transaction executor. The read passes a CancellationSignal so a cancelled
 * coroutine can abort the query.
 */
package com.talvario.mobilesdk.core.internal.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;

import com.talvario.mobilesdk.core.internal.DeviceIdStore;
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DeviceIdDaoImpl implements DeviceIdStore {

    public final CoreDatabase_Impl database;

    public final ClearIdStatement deleteAllStatement;

    public DeviceIdDaoImpl(@NonNull final CoreDatabase_Impl database) {
        this.database = database;
        // Kind 0 selects the device_id table, so clear never touches install_id.
        this.deleteAllStatement = new ClearIdStatement(
                database,
                0
        );
    }

    @Override
    public final Object clear(@NonNull Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(
                database,
                true,
                new Callable<Unit>() {
                    @Override
                    @NonNull
                    public Unit call() {
                        // The compiled statement is shared and reused: acquire hands out the
                        // cached one, and the outer finally gives it back even when the update or
                        // the transaction throws.
                        final SupportSQLiteStatement sqLiteStatement = deleteAllStatement.acquire();
                        try {
                            database.beginTransaction();
                            try {
                                sqLiteStatement.executeUpdateDelete();
                                // Without this call endTransaction rolls back, so an exception
                                // from executeUpdateDelete leaves the rows in place.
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
    public final Object getDeviceId(@NonNull Continuation<? super DeviceIdEntity> $completion) {
        // Sorting by id descending with LIMIT 1 picks the single row with the highest id. The
        // query has no bind arguments, hence the count 0.
        final RoomSQLiteQuery room1 = RoomSQLiteQuery.acquire("SELECT * FROM device_id ORDER BY id DESC LIMIT 1", 0);
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                this.database,
                false,
                signal,
                new Callable<DeviceIdEntity>() {
                    @Override
                    public DeviceIdEntity call() {
                        final Cursor cursor1 = DBUtil.query(database, room1, false);
                        try {
                            final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor1, "id");
                            final int cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(cursor1, "deviceId");
                            final DeviceIdEntity resultInstance;
                            if (cursor1.moveToFirst()) {
                                resultInstance = new DeviceIdEntity(
                                        cursor1.getLong(cursorIndexOfId),
                                        cursor1.getString(cursorIndexOfDeviceId)
                                );
                            } else {
                                // An empty table yields null rather than an exception, so callers
                                // must handle a missing device id.
                                resultInstance = null;
                            }
                            return resultInstance;
                        } finally {
                            cursor1.close();
                            // The query object is released after this single use because the
                            // Callable runs once per call.
                            room1.release();
                        }
                    }

                },
                $completion
        );
    }
}
