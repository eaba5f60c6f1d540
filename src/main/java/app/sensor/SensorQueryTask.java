/*
 * Runs one Room database operation per task, picked by an int code. Codes 0, 3, 6, 8 and 10 read
 * every row of a prepared query into a list of pressure, quaternion, user acceleration,
 * accelerometer or gravity records. Code 9 reads at most one period record. Codes 1, 2, 4, 5 and
 * 7, and every other code, insert a list through the owner's insert adapter inside a transaction.
 * The owner and the parameter are cast per code, so the DAO type, the parameter type and the code
 * must match or call throws ClassCastException. Insert codes return Unit.INSTANCE.
 */
package app.sensor;

import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData;
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase;
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Raw Callable, so call returns Object: an ArrayList for list reads, a CollectOnlyPeriodData or
 * null for code 9, and Unit.INSTANCE for inserts; callers must cast according to the code.
 */
public final class SensorQueryTask implements Callable {
    /**
     * Chooses the switch branch in call; values above 10 or below 0 run the pressure insert
     * branch.
     */
    public final int queryType;
    /**
     * The DAO whose database and adapters the chosen branch uses; its expected class depends on
     * queryType.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for read codes, a List of entities for insert codes.
     */
    public final Object parameter;

    /**
     * Argument order differs from field order: owner first, then the code, then the parameter.
     */
    public SensorQueryTask(Object owner, int queryType, Object constantQueryParameter) {
        this.queryType = queryType;
        this.owner = owner;
        this.parameter = constantQueryParameter;
    }

    // Runs either a read query or a transactional batch insert on the owning DAO, chosen by queryType
    @Override
    public final Object call() {
        // No branch falls through: each one ends in a return or a throw, so exactly one operation
        // runs per call.
        switch (this.queryType) {
            // Code 0: every pressure row, mapped column by column into PressureData.
            case 0:
                {
                    DrareRiaDatabase_Impl database = ((RoomPressureDao) this.owner).database;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    ArrayList list;
                    try {
                        // Column indexes are looked up once by name before the loop; a missing
                        // column throws here, and the finally block still closes the cursor and
                        // releases the query.
                        int timeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                        int pressureColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pressure");
                        int trackingStateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        // Sizing the list to the row count avoids regrowth; an empty result yields
                        // an empty list, never null.
                        list = new ArrayList<>(cursor.getCount());
                        // The cursor starts before the first row, so moveToNext visits every row
                        // starting from the first.
                        while (cursor.moveToNext()) {
                            long time = cursor.getLong(timeColumn);
                            float pressure = cursor.getFloat(pressureColumn);
                            String trackingState = cursor.getString(trackingStateColumn);
                            long id = cursor.getLong(idColumn);
                            list.add(new PressureData(time, pressure, trackingState, id));
                        }
                    } finally {
                        // The cursor is closed and query.release() runs whether the loop finishes or a
                        // read throws. Close comes first.
                        cursor.close();
                        query.release();
                    }
                    // The query has already been released by this point, so a read task must not
                    // be called a second time.
                    return list;
                }
            // Code 1: inserts the quaternion list in one transaction.
            case 1:
                {
                    RoomQuaternionDao dao = (RoomQuaternionDao) this.owner;
                    RoomDatabase database = dao.database;
                    // database and transactionDatabase read the same field, so begin and end run
                    // on one database object.
                    RoomDatabase transactionDatabase = dao.database;
                    // The transaction begins before the try, so if beginTransaction itself throws,
                    // endTransaction is not called.
                    database.beginTransaction();
                    try {
                        // A throw here skips setTransactionSuccessful, so endTransaction rolls the
                        // whole batch back and the exception reaches the caller.
                        dao.insertAdapter.insert((List) this.parameter);
                        // Marking success before endTransaction is what commits the batch; without
                        // it every insert in the list would be discarded.
                        transactionDatabase.setTransactionSuccessful();
                        // The return runs before the finally block, so the transaction is ended
                        // before Unit.INSTANCE reaches the caller.
                        return Unit.INSTANCE;
                    } finally {
                        // endTransaction runs on success and failure alike; after a marked success
                        // it commits, otherwise it rolls back.
                        transactionDatabase.endTransaction();
                    }
                }
            // Code 2: gyroscope list insert with the same transaction shape, using this DAO's __db
            // and __insertAdapterOfGyroscopeData fields.
            case 2:
                {
                    GyroscopeDaoImpl dao = (GyroscopeDaoImpl) this.owner;
                    RoomDatabase database = dao.__db;
                    RoomDatabase transactionDatabase = dao.__db;
                    database.beginTransaction();
                    try {
                        // As in code 1, a failed insert leaves nothing from the list committed.
                        dao.__insertAdapterOfGyroscopeData.insert((List) this.parameter);
                        transactionDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDatabase.endTransaction();
                    }
                }
            // Code 3: quaternion rows, reading the q_w, q_x, q_y and q_z columns into
            // QuaternionData in that order, after the time.
            case 3:
                {
                    DrareRiaDatabase_Impl database = ((RoomQuaternionDao) this.owner).database;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    ArrayList list;
                    try {
                        int timeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                        int wColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "q_w");
                        int xColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "q_x");
                        int yColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "q_y");
                        int zColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "q_z");
                        int trackingStateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        // Capacity comes from the row count, as in code 0; seven columns are
                        // mapped for each row.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long time = cursor.getLong(timeColumn);
                            float w = cursor.getFloat(wColumn);
                            float x = cursor.getFloat(xColumn);
                            float y = cursor.getFloat(yColumn);
                            float z = cursor.getFloat(zColumn);
                            String trackingState = cursor.getString(trackingStateColumn);
                            long id = cursor.getLong(idColumn);
                            list.add(new QuaternionData(time, w, x, y, z, trackingState, id));
                        }
                    } finally {
                        // Closing the cursor and releasing the query again happen on every path,
                        // including a throw from getFloat.
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Code 4: magnetometer list insert in one transaction.
            case 4:
                {
                    MagnetometerDaoImpl dao = (MagnetometerDaoImpl) this.owner;
                    RoomDatabase database = dao.database;
                    RoomDatabase transactionDatabase = dao.database;
                    database.beginTransaction();
                    try {
                        // If any element fails to insert, the finally below ends the transaction
                        // without success, so none of the list is kept.
                        dao.insertAdapter.insert((List) this.parameter);
                        transactionDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDatabase.endTransaction();
                    }
                }
            // Code 5: geofence list insert through insertionAdapter in one transaction.
            case 5:
                {
                    GeofenceDaoImpl dao = (GeofenceDaoImpl) this.owner;
                    RoomDatabase database = dao.database;
                    RoomDatabase transactionDatabase = dao.database;
                    database.beginTransaction();
                    try {
                        dao.insertionAdapter.insert((List) this.parameter);
                        transactionDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDatabase.endTransaction();
                    }
                }
            // Code 6: rows read through the acceleration DAO's db field become
            // UserAccelerationData, reading accel_x, accel_y and accel_z.
            case 6:
                {
                    DrareRiaDatabase_Impl database = ((RoomAccelerationDao) this.owner).db;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    ArrayList list;
                    try {
                        int timeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                        int xColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_x");
                        int yColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_y");
                        int zColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_z");
                        int trackingStateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long time = cursor.getLong(timeColumn);
                            float x = cursor.getFloat(xColumn);
                            float y = cursor.getFloat(yColumn);
                            float z = cursor.getFloat(zColumn);
                            String trackingState = cursor.getString(trackingStateColumn);
                            long id = cursor.getLong(idColumn);
                            list.add(new UserAccelerationData(time, x, y, z, trackingState, id));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Code 7: accelerometer list insert in one transaction.
            case 7:
                {
                    AccelerometerDao dao = (AccelerometerDao) this.owner;
                    RoomDatabase database = dao.database;
                    RoomDatabase transactionDatabase = dao.database;
                    database.beginTransaction();
                    try {
                        dao.insertAdapter.insert((List) this.parameter);
                        transactionDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDatabase.endTransaction();
                    }
                }
            // Code 8: reads the same column names as code 6 but through AccelerometerDao, building
            // AccelerometerData instead.
            case 8:
                {
                    // This branch reads the DAO's database field, while code 6 reads db on a
                    // different DAO class.
                    DrareRiaDatabase_Impl database = ((AccelerometerDao) this.owner).database;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    ArrayList list;
                    try {
                        int timeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                        int xColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_x");
                        int yColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_y");
                        int zColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_z");
                        int trackingStateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long time = cursor.getLong(timeColumn);
                            float x = cursor.getFloat(xColumn);
                            float y = cursor.getFloat(yColumn);
                            float z = cursor.getFloat(zColumn);
                            String trackingState = cursor.getString(trackingStateColumn);
                            long id = cursor.getLong(idColumn);
                            list.add(new AccelerometerData(time, x, y, z, trackingState, id));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Code 9: returns a single record or null rather than a list.
            case 9:
                {
                    // This DAO's database is cast to DrareRiaDatabase, where the other cases
                    // use DrareRiaDatabase_Impl.
                    DrareRiaDatabase database = (DrareRiaDatabase) ((CollectPeriodDao) this.owner).owner;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    CollectOnlyPeriodData period;
                    try {
                        // Columns for this read are looked up by the period names, start_time
                        // through id, not by time_unix_epoch.
                        int startTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int encodedStartTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encoded_start_time");
                        int endTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                        int encodedEndTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encoded_end_time");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        // Only the first row is read; any further rows the query returns are
                        // ignored.
                        if (cursor.moveToFirst()) {
                            long startTime = cursor.getLong(startTimeColumn);
                            long encodedStartTime = cursor.getLong(encodedStartTimeColumn);
                            long endTime = cursor.getLong(endTimeColumn);
                            long encodedEndTime = cursor.getLong(encodedEndTimeColumn);
                            // id is read as an int here, while the list reads above read id as a
                            // long.
                            int id = cursor.getInt(idColumn);
                            period = new CollectOnlyPeriodData(startTime, encodedStartTime, endTime, encodedEndTime, id);
                        } else {
                            // No matching row gives null, so callers must handle a missing period.
                            period = null;
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return period;
                }
            // Code 10: gravity rows are stored under the accel_x, accel_y and accel_z column names
            // and read into GravityData.
            case 10:
                {
                    DrareRiaDatabase_Impl database = ((GravityDataDao) this.owner).database;
                    RoomSQLiteQuery query = (RoomSQLiteQuery) this.parameter;
                    Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                    ArrayList list;
                    try {
                        int timeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
                        int xColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_x");
                        int yColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_y");
                        int zColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accel_z");
                        int trackingStateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
                        int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long time = cursor.getLong(timeColumn);
                            float x = cursor.getFloat(xColumn);
                            float y = cursor.getFloat(yColumn);
                            float z = cursor.getFloat(zColumn);
                            String trackingState = cursor.getString(trackingStateColumn);
                            long id = cursor.getLong(idColumn);
                            list.add(new GravityData(time, x, y, z, trackingState, id));
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            // Code 11, and any value outside 0 to 10, inserts a pressure list, using the same
            // RoomPressureDao type as code 0.
            default:
                {
                    RoomPressureDao dao = (RoomPressureDao) this.owner;
                    RoomDatabase database = dao.database;
                    RoomDatabase transactionDatabase = dao.database;
                    database.beginTransaction();
                    try {
                        // Casts the parameter to List; a RoomSQLiteQuery handed to this code
                        // throws ClassCastException here, inside the open transaction.
                        dao.insertAdapter.insert((List) this.parameter);
                        transactionDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDatabase.endTransaction();
                    }
                }
        }
    }
}
