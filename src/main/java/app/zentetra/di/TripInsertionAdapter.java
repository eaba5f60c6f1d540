/*
 * Writes one TripEntity as a row of the trip table, replacing any row that the insert conflicts
 * with. Room prepares the INSERT from createQuery and calls bind for each entity. bind flattens
 * the trip into 34 positional arguments: the id, the start and stop times, and then three optional
 * locations of nine columns each. A missing location is written as nine NULLs. For the two loss
 * locations, this matches the nullable columns that TripLossColumnsMigration adds.
 */
package app.zentetra.di;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import entity.DdTimeEntity;
import entity.EventLocationEntity;
import entity.TripEntity;

public final class TripInsertionAdapter extends EntityInsertionAdapter {
    @Override
    @NonNull
    public final String createQuery() {
        // Placeholder positions follow the column list exactly: 1 is id, 2–4 startTime, 5–7
        // stopTime, 8–16 lastLocation (whose columns have no prefix), 17–25 lastCarConnectionLoss
        // and 26–34 lastVehicleSpeedLoss. Adding or moving a column means renumbering bind to
        // match.
        return "INSERT OR REPLACE INTO `trip` (`id`,`startTime_bootCount`,`startTime_elapsedRealtimeNanos`,`startTime_systemMillis`,`stopTime_bootCount`,`stopTime_elapsedRealtimeNanos`,`stopTime_systemMillis`,`latitude`,`longitude`,`accuracy`,`payloadTime_bootCount`,`payloadTime_elapsedRealtimeNanos`,`payloadTime_systemMillis`,`time_bootCount`,`time_elapsedRealtimeNanos`,`time_systemMillis`,`lastCarConnectionLoss_latitude`,`lastCarConnectionLoss_longitude`,`lastCarConnectionLoss_accuracy`,`lastCarConnectionLoss_payloadTime_bootCount`,`lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos`,`lastCarConnectionLoss_payloadTime_systemMillis`,`lastCarConnectionLoss_time_bootCount`,`lastCarConnectionLoss_time_elapsedRealtimeNanos`,`lastCarConnectionLoss_time_systemMillis`,`lastVehicleSpeedLoss_latitude`,`lastVehicleSpeedLoss_longitude`,`lastVehicleSpeedLoss_accuracy`,`lastVehicleSpeedLoss_payloadTime_bootCount`,`lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos`,`lastVehicleSpeedLoss_payloadTime_systemMillis`,`lastVehicleSpeedLoss_time_bootCount`,`lastVehicleSpeedLoss_time_elapsedRealtimeNanos`,`lastVehicleSpeedLoss_time_systemMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement _statement, @NonNull Object item) {
        // The item must be a TripEntity; anything else throws ClassCastException.
        TripEntity entity = (TripEntity)item;
        _statement.bindLong(1, entity.id);
        // startTime and stopTime are used without a null check, so both must be set. Each takes
        // three columns, and only systemMillis may be NULL.
        DdTimeEntity startTime = entity.startTime;
        _statement.bindLong(2, startTime.bootCount);
        _statement.bindLong(3, startTime.elapsedRealtimeNanos);
        if (startTime.systemMillis == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindLong(4, startTime.systemMillis.longValue());
        }
        DdTimeEntity stopTime = entity.stopTime;
        _statement.bindLong(5, stopTime.bootCount);
        _statement.bindLong(6, stopTime.elapsedRealtimeNanos);
        if (stopTime.systemMillis == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindLong(7, stopTime.systemMillis.longValue());
        }
        // Each location fills nine consecutive slots from a base b: latitude at b, longitude at
        // b+1, accuracy at b+2, payload time at b+3 to b+5, and time at b+6 to b+8. For
        // lastLocation, b is 8, so its time ends at 16.
        EventLocationEntity lastLocation = entity.lastLocation;
        if (lastLocation != null) {
            _statement.bindDouble(8, lastLocation.latitude);
            _statement.bindDouble(9, lastLocation.longitude);
            if (lastLocation.accuracy == null) {
                _statement.bindNull(10);
            } else {
                // The Float accuracy is widened to double for binding, so a value such as 5.1f is
                // stored as the double closest to that float, not as exactly 5.1.
                _statement.bindDouble(10, lastLocation.accuracy.floatValue());
            }
            // Inside a present location, payloadTime and time must both be non-null, because they
            // are read without checks.
            DdTimeEntity payloadTime = lastLocation.payloadTime;
            _statement.bindLong(11, payloadTime.bootCount);
            _statement.bindLong(12, payloadTime.elapsedRealtimeNanos);
            if (payloadTime.systemMillis == null) {
                _statement.bindNull(13);
            } else {
                _statement.bindLong(13, payloadTime.systemMillis.longValue());
            }
            DdTimeEntity time = lastLocation.time;
            _statement.bindLong(14, time.bootCount);
            _statement.bindLong(15, time.elapsedRealtimeNanos);
            if (time.systemMillis == null) {
                _statement.bindNull(16);
            } else {
                _statement.bindLong(16, time.systemMillis.longValue());
            }
        } else {
            // A missing lastLocation stores NULL in all nine of its columns, including the time
            // parts, which always hold values when the location is present.
            _statement.bindNull(8);
            _statement.bindNull(9);
            _statement.bindNull(10);
            _statement.bindNull(11);
            _statement.bindNull(12);
            _statement.bindNull(13);
            _statement.bindNull(14);
            _statement.bindNull(15);
            _statement.bindNull(16);
        }
        EventLocationEntity lastCarConnectionLossLocation = entity.lastCarConnectionLossLocation;
        if (lastCarConnectionLossLocation != null) {
            // This block uses the same nine-column layout with base 17: latitude at 17, longitude
            // at 18, accuracy at 19, payload time at 20–22 and time at 23–25.
            _statement.bindDouble(17, lastCarConnectionLossLocation.latitude);
            _statement.bindDouble(18, lastCarConnectionLossLocation.longitude);
            if (lastCarConnectionLossLocation.accuracy == null) {
                _statement.bindNull(19);
            } else {
                _statement.bindDouble(19, lastCarConnectionLossLocation.accuracy.floatValue());
            }
            DdTimeEntity payloadTime = lastCarConnectionLossLocation.payloadTime;
            _statement.bindLong(20, payloadTime.bootCount);
            _statement.bindLong(21, payloadTime.elapsedRealtimeNanos);
            if (payloadTime.systemMillis == null) {
                _statement.bindNull(22);
            } else {
                _statement.bindLong(22, payloadTime.systemMillis.longValue());
            }
            DdTimeEntity time = lastCarConnectionLossLocation.time;
            _statement.bindLong(23, time.bootCount);
            _statement.bindLong(24, time.elapsedRealtimeNanos);
            if (time.systemMillis == null) {
                _statement.bindNull(25);
            } else {
                _statement.bindLong(25, time.systemMillis.longValue());
            }
        } else {
            // With no car connection loss location, all of slots 17–25 become NULL.
            _statement.bindNull(17);
            _statement.bindNull(18);
            _statement.bindNull(19);
            _statement.bindNull(20);
            _statement.bindNull(21);
            _statement.bindNull(22);
            _statement.bindNull(23);
            _statement.bindNull(24);
            _statement.bindNull(25);
        }
        EventLocationEntity lastVehicleSpeedLossLocation = entity.lastVehicleSpeedLossLocation;
        if (lastVehicleSpeedLossLocation != null) {
            // Base 26 gives latitude at 26, longitude at 27, accuracy at 28, payload time at 29–31
            // and time at 32–34, the last placeholder in the query.
            _statement.bindDouble(26, lastVehicleSpeedLossLocation.latitude);
            _statement.bindDouble(27, lastVehicleSpeedLossLocation.longitude);
            if (lastVehicleSpeedLossLocation.accuracy == null) {
                _statement.bindNull(28);
            } else {
                _statement.bindDouble(28, lastVehicleSpeedLossLocation.accuracy.floatValue());
            }
            DdTimeEntity payloadTime = lastVehicleSpeedLossLocation.payloadTime;
            _statement.bindLong(29, payloadTime.bootCount);
            _statement.bindLong(30, payloadTime.elapsedRealtimeNanos);
            if (payloadTime.systemMillis == null) {
                _statement.bindNull(31);
            } else {
                _statement.bindLong(31, payloadTime.systemMillis.longValue());
            }
            DdTimeEntity time = lastVehicleSpeedLossLocation.time;
            _statement.bindLong(32, time.bootCount);
            _statement.bindLong(33, time.elapsedRealtimeNanos);
            if (time.systemMillis == null) {
                _statement.bindNull(34);
            } else {
                _statement.bindLong(34, time.systemMillis.longValue());
            }
        } else {
            // With no vehicle speed loss location, slots 26–34 become NULL, which completes all 34
            // bindings.
            _statement.bindNull(26);
            _statement.bindNull(27);
            _statement.bindNull(28);
            _statement.bindNull(29);
            _statement.bindNull(30);
            _statement.bindNull(31);
            _statement.bindNull(32);
            _statement.bindNull(33);
            _statement.bindNull(34);
        }
    }

    public TripInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
