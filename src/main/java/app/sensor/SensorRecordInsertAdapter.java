/*
 * Room insertion adapter for two tables chosen by kind: 0 writes StateData rows and any other kind
 * writes PressureData rows. createQuery gives the insert-or-replace SQL, and bind fills its
 * placeholders from one record by position, so the column order in each query and the index order
 * in the matching bind branch must stay in step.
 */
package app.sensor;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData;

public final class SensorRecordInsertAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public final int kind;

    public SensorRecordInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {

        switch (this.kind) {
            case 0:
                // nullif(?, 0) stores NULL when the bound id is 0 and the id itself otherwise; OR
                // REPLACE makes a row that conflicts on a unique column overwrite the existing
                // row.
                return "INSERT OR REPLACE INTO `StateData` (`battery_level`,`geofence_horizontal_accuracy`,`geofence_latitude`,`geofence_longitude`,`geofence_radius`,`reason`,`tracking_state`,`time_unix_epoch`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            default:
                return "INSERT OR REPLACE INTO `PressureData` (`time_unix_epoch`,`pressure`,`tracking_state`,`id`) VALUES (?,?,?,nullif(?, 0))";
        }

    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object record) {

        switch (this.kind) {
            case 0: {
                // The record must be a StateData when kind is 0, or the cast throws
                // ClassCastException.
                StateData stateData = (StateData) record;
                // Indices 1 to 9 follow the column list of the kind-0 query in order; index 9
                // feeds the nullif id placeholder.
                statement.bindDouble(1, stateData.b());
                statement.bindDouble(2, stateData.h());
                statement.bindDouble(3, stateData.i());
                statement.bindDouble(4, stateData.j());
                statement.bindDouble(5, stateData.k());
                statement.bindString(6, stateData.l());
                statement.bindString(7, stateData.d());
                statement.bindLong(8, stateData.f());
                statement.bindLong(9, stateData.g());
                return;
            }
            default: {
                PressureData pressureData = (PressureData) record;
                // Four indices match the PressureData column list; index 4 feeds the nullif id
                // placeholder.
                statement.bindLong(1, pressureData.f());
                statement.bindDouble(2, pressureData.h());
                statement.bindString(3, pressureData.d());
                statement.bindLong(4, pressureData.g());
            }
        }

    }
}
