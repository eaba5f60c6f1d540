/*
 * Room migration whose SQL is chosen by the separate version argument, not by startVersion or
 * endVersion, so one class serves several schema steps.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    private val version: Int
) : Migration(
    startVersion, endVersion
) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Cases 0 and 1 each add an INTEGER column to HeartbeatData with default -1, so existing
        // rows meet NOT NULL. Case 2 creates CollectOnlyPeriodData only if it is absent, and any
        // other value falls to else.
        when (version) {
            0 -> {
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN ext_drive_detector INTEGER NOT NULL DEFAULT -1")
            }
            1 -> {
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN no_location_data_enabled INTEGER NOT NULL DEFAULT -1")
            }
            2 -> {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (" +
                            "`start_time` INTEGER NOT NULL, " +
                            "`encoded_start_time` INTEGER NOT NULL, " +
                            "`end_time` INTEGER NOT NULL, " +
                            "`encoded_end_time` INTEGER NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
            }
            else -> {
                // ClientEventData must already exist here, and its rows are not carried into the
                // table recreated below.
                db.execSQL("DROP TABLE ClientEventData")
                db.execSQL(
                    "CREATE TABLE `ClientEventData` (" +
                            "`event_value` TEXT NOT NULL, " +
                            "`time_unix_epoch` INTEGER NOT NULL, " +
                            "`event_type` TEXT NOT NULL, " +
                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
            }
        }
    }
}
