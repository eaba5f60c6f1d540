/*
 * Supplies Room with the SQL for one of ten deletes, chosen by variant. Variants 0 to 8 each
 * remove one table's rows whose time_unix_epoch lies between two bound timestamps, inclusive. Any
 * other variant empties the heartbeat table.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteTableQuery extends SharedSQLiteStatement {
    public final int variant;

    public DeleteTableQuery(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM SignificantMotionData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 1:
                return "DELETE FROM ActivityData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 2:
                return "DELETE FROM MagnetometerData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 3:
                return "DELETE FROM GeofenceData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 4:
                return "DELETE FROM StateData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 5:
                return "DELETE FROM AccelerometerData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 6:
                return "DELETE FROM LocationData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 7:
                return "DELETE FROM EventData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 8:
                return "DELETE FROM PressureData WHERE time_unix_epoch BETWEEN ? AND ?";
            default:
                // This default has no placeholders, so the two range values the other variants
                // take do not apply, and every heartbeat row is removed.
                return "DELETE FROM HeartbeatData";
        }
    }
}
