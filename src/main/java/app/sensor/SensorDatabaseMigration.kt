/*
 * Defines one Room migration step. The SQL it runs is chosen by the version field, not by the
 * start and end versions given to Migration. Room calls migrate with the open database when it
 * upgrades between those two versions. Each branch runs its statements directly, and an SQL error
 * thrown here aborts the migration.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class SensorDatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    val version: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Versions 0 and 2 drop tables and version 1 creates the heartbeat table. Any other value,
        // including a negative one, adds the sha256 column.
        when (version) {
            0 -> {
                // Without IF EXISTS, this statement fails if the table is already absent.
                db.execSQL("DROP TABLE CalibratedMagnetometerData")
            }
            1 -> {
                // Because of IF NOT EXISTS, an existing HeartbeatData table is left as it is, even
                // if its columns differ from the ones listed here.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `HeartbeatData` (" +
                        "`app_version` TEXT NOT NULL, " +
                        "`bar` INTEGER NOT NULL, " +
                        "`battery_level` REAL NOT NULL, " +
                        "`reason` TEXT NOT NULL, " +
                        "`powered` INTEGER NOT NULL, " +
                        "`low_power_mode` INTEGER NOT NULL, " +
                        "`app_usage_perm` INTEGER NOT NULL, " +
                        "`activity_perm` INTEGER NOT NULL, " +
                        "`bluetooth_perm` INTEGER NOT NULL, " +
                        "`gps_loc` INTEGER NOT NULL, " +
                        "`user_notify` INTEGER NOT NULL, " +
                        "`phone_call_perm` INTEGER NOT NULL, " +
                        "`sms_perm` INTEGER NOT NULL, " +
                        "`wifi_loc` INTEGER NOT NULL, " +
                        "`push_enabled` INTEGER NOT NULL, " +
                        "`sdk_version` TEXT NOT NULL, " +
                        "`time_unix_epoch` INTEGER NOT NULL, " +
                        "`time_zone` INTEGER NOT NULL, " +
                        "`tracking_state` TEXT NOT NULL, " +
                        "`tracking_config_version` TEXT NOT NULL, " +
                        "`push_id` TEXT, " +
                        "`push_name` TEXT, " +
                        "`push_notification_config_id` TEXT, " +
                        "`os_version` TEXT NOT NULL, " +
                        "`device_model` TEXT NOT NULL, " +
                        "`device_type` TEXT NOT NULL, " +
                        "`gps_crash_enabled` INTEGER NOT NULL, " +
                        "`enhanced_trip_data_enabled` INTEGER NOT NULL, " +
                        "`no_location_data_enabled` INTEGER NOT NULL, " +
                        "`hard_brake_alert_enabled` INTEGER NOT NULL, " +
                        "`battery_optimization_disabled` INTEGER NOT NULL, " +
                        "`auto_perm_removal` INTEGER NOT NULL, " +
                        "`sdk_mode` TEXT NOT NULL, " +
                        "`standby_state` INTEGER NOT NULL, " +
                        "`location_accuracy` INTEGER NOT NULL, " +
                        "`versions` TEXT NOT NULL, " +
                        "`pipeline_config` TEXT NOT NULL, " +
                        "`fe_java_sensor_collection` INTEGER NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ");"
                )
            }
            2 -> {
                // The three drops run in order as separate statements. If one fails, the ones
                // after it do not run.
                db.execSQL("DROP TABLE BluetoothData")
                db.execSQL("DROP TABLE ClientEventData")
                db.execSQL("DROP TABLE DeviceContextData")
            }
            else -> {
                // The new column is nullable and defaults to NULL, so existing rows receive NULL.
                // SQLite rejects the statement if HeartbeatData is missing or already has this
                // column.
                db.execSQL("ALTER TABLE `HeartbeatData` ADD COLUMN `sensorflow_config_sha256` TEXT DEFAULT NULL")
            }
        }
    }
}
