/*
 * Runs one of several DAO range statements, chosen by an int code, with two timestamps bound as
 * its first and second arguments, then executes it as an update or delete in a transaction. Codes
 * 0 to 4 pick the pressure, activity, magnetometer, geofence and infraction DAOs; any other code
 * uses CollectPeriodDao. Each run acquires the reusable statement, binds it, executes it between
 * the begin and end of a transaction, and releases the statement last, returning Unit.INSTANCE.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Runs the owner's range statement bound to (startTime, endTime) inside a transaction
public final class TimeRangeUpdateTask
        implements Callable {
    /**
     * Selects the DAO branch in call; any value other than 0 to 4 takes the CollectPeriodDao
     * branch.
     */
    public final int switchId;
    /**
     * The DAO cast in each branch; its class must match switchId or call throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * startTime binds to placeholder 1 and endTime to placeholder 2; the range they mark depends
     * on each statement's SQL.
     */
    public final long startTime;
    public final long endTime;

    /**
     * Arguments arrive as owner, start, end, code, which differs from the field order; for example
     * new TimeRangeUpdateTask(dao, 1000L, 5000L, 2) runs the magnetometer clear statement with
     * 1000 at index 1 and 5000 at index 2.
     */
    public TimeRangeUpdateTask(Object sensorDao, long lastKnownTimestamp, long timestamp, int sensorType) {
        this.switchId = sensorType;
        this.owner = sensorDao;
        this.startTime = lastKnownTimestamp;
        this.endTime = timestamp;
    }

    @Override
    public final Object call() {
        switch (this.switchId) {
            // Code 0: the pressure DAO's updateAdapter statement.
            case 0:
                {
                    RoomPressureDao dao = (RoomPressureDao) this.owner;
                    SharedSQLiteStatement clearStatement = dao.updateAdapter;
                    // clearStatement and clearStatementRef name the same statement; one acquires
                    // it and the other releases it.
                    SharedSQLiteStatement clearStatementRef = dao.updateAdapter;
                    // acquire reuses the cached compiled statement when it is free; the release
                    // below makes it free again.
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    // Bind indexes start at 1, as in SQLite.
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    RoomDatabase database = dao.database;
                    Unit result;
                    // The outer try wraps the transaction, so the statement is released even when
                    // beginTransaction, the execute or endTransaction throws.
                    try {
                        database.beginTransaction();
                        try {
                            // The affected-row count that executeUpdateDelete returns is
                            // discarded.
                            query.executeUpdateDelete();
                            // Without this mark, endTransaction would roll the change back.
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            // endTransaction runs before the statement is released, so the release
                            // never comes before the commit or rollback.
                            database.endTransaction();
                        }
                    } finally {
                        // Release happens on every path, including an exception, which then
                        // propagates to the caller with result unassigned.
                        clearStatementRef.release(query);
                    }
                    return result;
                }
            // Code 1: the activity DAO's deleteQuery statement, with the same acquire, bind,
            // transaction and release order.
            case 1:
                {
                    ActivityDataDao dao = (ActivityDataDao) this.owner;
                    SharedSQLiteStatement clearStatement = dao.deleteQuery;
                    SharedSQLiteStatement clearStatementRef = dao.deleteQuery;
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    RoomDatabase database = dao.database;
                    Unit result;
                    try {
                        database.beginTransaction();
                        try {
                            query.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        clearStatementRef.release(query);
                    }
                    return result;
                }
            // Code 2: the magnetometer DAO's clearAdapter statement.
            case 2:
                {
                    MagnetometerDaoImpl dao = (MagnetometerDaoImpl) this.owner;
                    SharedSQLiteStatement clearStatement = dao.clearAdapter;
                    SharedSQLiteStatement clearStatementRef = dao.clearAdapter;
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    RoomDatabase database = dao.database;
                    Unit result;
                    try {
                        database.beginTransaction();
                        try {
                            query.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        clearStatementRef.release(query);
                    }
                    return result;
                }
            // Code 3: the geofence DAO's clearAdapter statement.
            case 3:
                {
                    GeofenceDaoImpl dao = (GeofenceDaoImpl) this.owner;
                    SharedSQLiteStatement clearStatement = dao.clearAdapter;
                    SharedSQLiteStatement clearStatementRef = dao.clearAdapter;
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    RoomDatabase database = dao.database;
                    Unit result;
                    try {
                        database.beginTransaction();
                        try {
                            query.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        clearStatementRef.release(query);
                    }
                    return result;
                }
            // Code 4: the infraction DAO's sharedStatement.
            case 4:
                {
                    InfractionDao dao = (InfractionDao) this.owner;
                    SharedSQLiteStatement clearStatement = dao.sharedStatement;
                    SharedSQLiteStatement clearStatementRef = dao.sharedStatement;
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    RoomDatabase database = dao.database;
                    Unit result;
                    try {
                        database.beginTransaction();
                        try {
                            query.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        clearStatementRef.release(query);
                    }
                    return result;
                }
            // Every other code, including negative values, runs the CollectPeriodDao statement.
            default:
                {
                    // The clear adapter is cast to RangeStatement and the database to
                    // DrareRiaDatabase. Both casts fail at runtime if the DAO holds other
                    // types.
                    CollectPeriodDao dao = (CollectPeriodDao) this.owner;
                    SharedSQLiteStatement clearStatement = (DeleteSensorQuery) dao.entries;
                    SharedSQLiteStatement clearStatementRef = (DeleteSensorQuery) dao.entries;
                    androidx.sqlite.db.SupportSQLiteStatement query = clearStatement.acquire();
                    query.bindLong(1, this.startTime);
                    query.bindLong(2, this.endTime);
                    // The database is taken from the DAO's owner field, unlike the database field
                    // used in the other branches.
                    RoomDatabase database = (DrareRiaDatabase) dao.owner;
                    Unit result;
                    try {
                        database.beginTransaction();
                        try {
                            query.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            result = Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        clearStatementRef.release(query);
                    }
                    return result;
                }
        }
    }
}
