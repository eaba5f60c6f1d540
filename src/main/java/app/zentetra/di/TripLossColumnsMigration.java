/*
 * Upgrades an existing trip table between the two versions given to the constructor. It appends
 * the columns that TripInsertionAdapter writes for the car connection loss and vehicle speed loss
 * locations. The four SharedHelpers.execAll groups and the two execSQL calls together issue
 * eighteen ALTER TABLE statements, nine for each location.
 */
package app.zentetra.di;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import helpers.SharedHelpers;

/**
 * Adds the trip loss-location columns (all nullable).
 */
public final class TripLossColumnsMigration extends Migration {
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase db) {
        // DEFAULT NULL leaves every existing trip without loss locations, which is the same value
        // the adapter binds when a location is absent. The column names must stay spelled exactly
        // as they are in the adapter's INSERT.
        SharedHelpers.execAll(db, "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_latitude` REAL DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_longitude` REAL DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_accuracy` REAL DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_bootCount` INTEGER DEFAULT NULL");
        SharedHelpers.execAll(db,
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_payloadTime_systemMillis` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_bootCount` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        SharedHelpers.execAll(db, "ALTER TABLE `trip` ADD COLUMN `lastCarConnectionLoss_time_systemMillis` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_latitude` REAL DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_longitude` REAL DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_accuracy` REAL DEFAULT NULL");
        SharedHelpers.execAll(db, "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_bootCount` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_payloadTime_systemMillis` INTEGER DEFAULT NULL",
                "ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_bootCount` INTEGER DEFAULT NULL");
        // SQLite rejects ADD COLUMN for a column that already exists, so this migration must run
        // only on a trip table that lacks these columns.
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_elapsedRealtimeNanos` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `trip` ADD COLUMN `lastVehicleSpeedLoss_time_systemMillis` INTEGER DEFAULT NULL");
    }

    /**
     * The start and end versions tell Room which upgrade step this migration covers.
     */
    public TripLossColumnsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
