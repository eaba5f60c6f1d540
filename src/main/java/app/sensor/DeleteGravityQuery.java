/*
 * Supplies Room with the SQL for one of two time-range deletes, chosen by variant. Variant 0
 * clears gyroscope rows and any other value clears gravity rows.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteGravityQuery extends SharedSQLiteStatement {
    public final int variant;

    public DeleteGravityQuery(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // BETWEEN makes both bounds inclusive, so rows at exactly the start or end time
                // are removed too.
                return "DELETE FROM GyroscopeData WHERE time_unix_epoch BETWEEN ? AND ?";
            default:
                return "DELETE FROM GravityData WHERE time_unix_epoch BETWEEN ? AND ?";
        }
    }
}
