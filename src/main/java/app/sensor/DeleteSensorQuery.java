/*
 * Supplies Room with the SQL for one of six statements, chosen by variant. Four are range deletes
 * from the quaternion, user-acceleration, infraction and heartbeat tables. One sets end times on
 * collect-only periods, and one empties the collect-only period table.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSensorQuery extends SharedSQLiteStatement {
    public final int variant;

    public DeleteSensorQuery(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM QuaternionData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 1:
                return "DELETE FROM UserAccelerationData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 2:
                // Only rows whose encoded_end_time is 0 are changed, and the two placeholders set
                // end_time and encoded_end_time in that order.
                return "UPDATE CollectOnlyPeriodData SET end_time = ?, encoded_end_time = ? WHERE encoded_end_time = 0";
            case 3:
                return "DELETE FROM InfractionData WHERE time_unix_epoch BETWEEN ? AND ?";
            case 4:
                return "DELETE FROM CollectOnlyPeriodData";
            default:
                return "DELETE FROM HeartbeatData WHERE time_unix_epoch BETWEEN ? AND ?";
        }
    }
}
