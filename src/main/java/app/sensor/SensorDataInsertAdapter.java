/*
 * Room insertion adapter that serves three tables from one class and picks both the SQL text and
 * the field binding by kind. Kind 0 writes GyroscopeData rows, kind 1 writes UserAccelerationData
 * rows, and any other value writes CollectOnlyPeriodData rows. createQuery and bind must agree on
 * kind, because bind fills the statement's placeholders purely by position.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData;

public final class SensorDataInsertAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public final int kind;

    public SensorDataInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `GyroscopeData` (`time_unix_epoch`,`gyro_x`,`gyro_y`,`gyro_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            case 1:
                return "INSERT OR REPLACE INTO `UserAccelerationData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            default:
                return "INSERT OR REPLACE INTO `CollectOnlyPeriodData` (`start_time`,`encoded_start_time`,`end_time`,`encoded_end_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
        }
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement executableStatement, Object obj) {
        switch (this.kind) {
            case 0:
                GyroscopeData gyroscopeData = (GyroscopeData) obj;
                // Indexes are 1-based and follow the column list in the query: time, then x, y and
                // z, then tracking state, with id last for the nullif placeholder.
                executableStatement.bindLong(1, gyroscopeData.f());
                executableStatement.bindDouble(2, gyroscopeData.h());
                executableStatement.bindDouble(3, gyroscopeData.i());
                executableStatement.bindDouble(4, gyroscopeData.j());
                executableStatement.bindString(5, gyroscopeData.d());
                executableStatement.bindLong(6, gyroscopeData.g());
                break;
            case 1:
                UserAccelerationData userAccelerationData = (UserAccelerationData) obj;
                executableStatement.bindLong(1, userAccelerationData.f());
                executableStatement.bindDouble(2, userAccelerationData.h());
                executableStatement.bindDouble(3, userAccelerationData.i());
                executableStatement.bindDouble(4, userAccelerationData.j());
                executableStatement.bindString(5, userAccelerationData.d());
                executableStatement.bindLong(6, userAccelerationData.g());
                break;
            default:
                // All five values are bound as longs, and id goes in position 5 to match the fifth
                // placeholder, the one wrapped in nullif.
                CollectOnlyPeriodData collectOnlyPeriodData = (CollectOnlyPeriodData) obj;
                executableStatement.bindLong(1, collectOnlyPeriodData.startTime);
                executableStatement.bindLong(2, collectOnlyPeriodData.encodedStartTime);
                executableStatement.bindLong(3, collectOnlyPeriodData.endTime);
                executableStatement.bindLong(4, collectOnlyPeriodData.encodedEndTime);
                executableStatement.bindLong(5, collectOnlyPeriodData.id);
                break;
        }
    }
}
