/*
 * Callable that runs one prepared delete statement inside a Room transaction and returns Unit.
 * Kind 0 expects target to be a HeartbeatDaoImpl and uses its clearAdapter and database. Any other
 * kind expects a CollectPeriodDao and uses its constants and owner fields. Both branches acquire
 * the statement, begin the transaction, execute, mark success, end the transaction, and then
 * release the statement.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCallable implements Callable {
    public final int kind;
    public final Object target;

    public DeleteCallable(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                HeartbeatDaoImpl heartbeatDao =(HeartbeatDaoImpl) this.target;

                // Both locals refer to the same SharedSQLiteStatement, so the statement acquired
                // from it is the one handed back in the outer finally.
                SharedSQLiteStatement sharedSQLiteStatement = heartbeatDao.clearAdapter;

                SharedSQLiteStatement sQBuilder = heartbeatDao.clearAdapter;

                RoomDatabase roomDatabase = heartbeatDao.database;
                androidx.sqlite.db.SupportSQLiteStatement executableStatement = sharedSQLiteStatement.acquire();
                try {
                    // The transaction begins inside the outer try, so the statement is still
                    // released if beginTransaction throws.
                    roomDatabase.beginTransaction();
                    try {
                        executableStatement.executeUpdateDelete();
                        // Without this call, endTransaction would roll back the delete. The row
                        // count returned by executeUpdateDelete is discarded.
                        roomDatabase.setTransactionSuccessful();
                        Unit unit = Unit.INSTANCE;

                        return unit;
                    } finally {
                        // Runs on success and on failure. If the delete throws, the transaction is
                        // never marked successful, so it rolls back and the exception propagates.
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Hands the statement back so the shared instance can be acquired again.
                    sQBuilder.release(executableStatement);
                }
            // Any kind other than 0. If target is not a CollectPeriodDao, the cast throws
            // ClassCastException before any statement is acquired.
            default:
                CollectPeriodDao collectPeriodDao =  (CollectPeriodDao) this.target;

                DeleteSensorQuery deleteSensorQuery = (DeleteSensorQuery) collectPeriodDao.constants;
                // Same object as deleteSensorQuery. It is used in the outer finally to release the
                // statement acquired above.
                DeleteSensorQuery releasingQuery = (DeleteSensorQuery) collectPeriodDao.constants;

                androidx.sqlite.db.SupportSQLiteStatement sQBuilder2 = deleteSensorQuery.acquire();
                DrareRiaDatabase session = (DrareRiaDatabase) collectPeriodDao.owner;
                try {

                    session.beginTransaction();
                    try {
                        sQBuilder2.executeUpdateDelete();
                        session.setTransactionSuccessful();
                        Unit unit3 = Unit.INSTANCE;

                        return unit3;

                    } finally {
                        session.endTransaction();
                    }
                } finally {
                    releasingQuery.release(sQBuilder2);
                }

        }

    }


}
