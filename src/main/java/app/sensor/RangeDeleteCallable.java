/*
 * Deletes a range of stored rows from one of three DAOs, chosen by kind: 0 is the quaternion DAO,
 * 1 the gyroscope DAO, and any other value the accelerometer DAO. Each branch casts owner to that
 * DAO, acquires the DAO's shared delete statement, binds startEpoch and endEpoch, runs it in a
 * transaction and returns Unit. The steps are identical across branches; only the DAO type and the
 * field names of its statement and database differ.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RangeDeleteCallable implements Callable {
    public final int kind;
    /**
     * Must be of the DAO type that kind selects, or the cast in call() throws ClassCastException.
     */
    public final RecordStore owner;
    /**
     * Bound as SQL parameter 1, and endEpoch as parameter 2; how they limit the delete is set by
     * each DAO's statement.
     */
    public final long startEpoch;
    public final long endEpoch;

    public RangeDeleteCallable(RecordStore owner, long startEpoch, long endEpoch, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.startEpoch = startEpoch;
        this.endEpoch = endEpoch;
    }

    // Binds both bounds to the owner's shared statement and runs it inside a transaction.
    @Override
    public Object call() {
        switch (this.kind) {
            case 0: {
                RoomQuaternionDao dao = (RoomQuaternionDao) this.owner;
                SharedSQLiteStatement sharedStatement = dao.deleteStatement;
                // Every acquire is paired with the release in the outer finally, so the shared
                // statement is handed back even if binding or the delete throws.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.startEpoch);
                statement.bindLong(2, this.endEpoch);
                RoomDatabase database = dao.database;
                // Assigned only after a successful delete; on an exception nothing is returned and
                // the exception reaches the caller of call().
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        // The count of deleted rows is discarded.
                        statement.executeUpdateDelete();
                        // Without this mark, endTransaction rolls back; if the delete throws, the
                        // mark is skipped and nothing is removed.
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        // Inner finally ends the transaction before the statement is released,
                        // whether or not the delete threw.
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            case 1: {
                GyroscopeDaoImpl dao = (GyroscopeDaoImpl) this.owner;
                SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfDelete;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.startEpoch);
                statement.bindLong(2, this.endEpoch);
                RoomDatabase database = dao.__db;
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
            // Every kind other than 0 and 1 uses the accelerometer DAO.
            default: {
                AccelerometerDao dao = (AccelerometerDao) this.owner;
                SharedSQLiteStatement sharedStatement = dao.deleteStatement;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, this.startEpoch);
                statement.bindLong(2, this.endEpoch);
                RoomDatabase database = dao.database;
                Unit result;
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        }
    }
}
