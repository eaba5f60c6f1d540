/*
 * Runs one time-range delete as a Callable. The variant chooses which DAO the store is cast to and
 * which of that DAO's shared statements is used. Each branch acquires the compiled statement,
 * binds the start and end times to its two placeholders, and runs the update inside a database
 * transaction. It then releases the statement in a finally block. The result is Unit in every
 * branch, and the count of changed rows is dropped. An exception from the update reaches the
 * caller only after the transaction has ended and the statement has been released.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRangeTask implements Callable {
    public final int variant;
    /**
     * Must be the DAO type that matches variant, or call throws ClassCastException: 0
     * GravityDataDao, 1 ActivityDataDao, 2 GeofenceStateDao, 3 RoomAccelerationDao, 4
     * LocationDataDao, 5 MotionDataDao, anything else RoomEventDao.
     */
    public final RecordStore store;
    /**
     * Bound to placeholder 1 and timeEnd to placeholder 2. The statement takes them by position,
     * so swapping them swaps the range bounds.
     */
    public final long timeStart;
    public final long timeEnd;

    public DeleteRangeTask(RecordStore recordStore, long timeStart, long timeEnd, int variant) {
        this.variant = variant;
        this.store = recordStore;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0: {
                GravityDataDao dao = (GravityDataDao) this.store;
                SharedSQLiteStatement statement = dao.deleteAdapter;
                RoomDatabase database = dao.database;
                // acquire hands out the DAO's shared statement, and the outer finally gives it
                // back with release on every path out of the try.
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                Unit unit;
                try {
                    // setTransactionSuccessful is reached only if the update does not throw, so
                    // endTransaction commits on success and rolls back otherwise.
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // unit is set only on success; when the update throws, the exception
                        // leaves the method before the return.
                        unit = Unit.INSTANCE;
                    } finally {
                        // endTransaction sits in the inner finally, so the transaction is closed
                        // before the outer finally releases the statement.
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            case 1: {
                ActivityDataDao dao = (ActivityDataDao) this.store;
                // Case 1 follows the same acquire, bind, transaction and release sequence, using
                // the activity DAO's deleteQuery statement.
                SharedSQLiteStatement statement = dao.deleteQuery;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            case 2: {
                GeofenceStateDao dao = (GeofenceStateDao) this.store;
                // This branch acquires and binds before it reads the database field, which does
                // not change the outcome because the transaction starts only after binding.
                SharedSQLiteStatement statement = dao.__preparedStmtOfDeleteTable;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                RoomDatabase database = dao.__db;
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            case 3: {
                RoomAccelerationDao dao = (RoomAccelerationDao) this.store;
                // Case 3 drives this DAO field the same way as the other branches: two time bounds
                // are bound, and the statement runs with executeUpdateDelete inside a transaction.
                SharedSQLiteStatement statement = dao.__updateAdapterOfUserAccelerationData;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                RoomDatabase database = dao.db;
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            case 4: {
                LocationDataDao dao = (LocationDataDao) this.store;
                // Case 4 uses the location DAO's __updateAdapterOfLocationData with the same bind,
                // transaction and release steps.
                SharedSQLiteStatement statement = dao.__updateAdapterOfLocationData;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                RoomDatabase database = dao.__db;
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            case 5: {
                MotionDataDao dao = (MotionDataDao) this.store;
                // Case 5 takes the motion DAO's deleteInRangeStatement and runs it the same way.
                SharedSQLiteStatement statement = dao.deleteInRangeStatement;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                RoomDatabase database = dao.database;
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
            default: {
                // Any variant outside 0 to 5 lands here and needs a RoomEventDao, whose
                // updateAdapter is run with the same two bounds.
                RoomEventDao dao = (RoomEventDao) this.store;
                SharedSQLiteStatement statement = dao.updateAdapter;
                RoomDatabase database = dao.database;
                SupportSQLiteStatement executable = statement.acquire();
                executable.bindLong(1, this.timeStart);
                executable.bindLong(2, this.timeEnd);
                Unit unit;
                try {
                    database.beginTransaction();
                    try {
                        executable.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(executable);
                }
                return unit;
            }
        }
    }
}
