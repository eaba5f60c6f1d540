/*
 * Applies one of three Room schema changes, picked by kind: 0 adds a bluetooth_perm column to
 * DeviceContextData, 1 drops AnnotationData, and any other value rebuilds HeartbeatData. Room
 * calls migrate when it opens a database stored at startVersion that must reach endVersion. The
 * no-argument constructor wires the 15-to-16 step to the rebuild.
 */
package app.sensor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import database.SqlBatch

// kind selects which schema change this migration applies
class DatabaseMigration2(startVersion: Int, endVersion: Int, val kind: Int) : Migration(startVersion, endVersion) {

    /**
     * kind 2 matches neither 0 nor 1, so it reaches the else branch.
     */
    constructor() : this(15, 16, 2)

    override fun migrate(db: SupportSQLiteDatabase) {
        // The else branch rebuilds HeartbeatData the way SQLite needs, since ALTER TABLE cannot
        // change column definitions: it creates _new_HeartbeatData with the target schema, copies
        // the rows column by column, drops the old table, then renames the new one. The steps must
        // run in this order, because dropping before the copy loses the rows and renaming last
        // gives the new table the old name. Copying id keeps the existing keys. Only push_id,
        // push_name and push_notification_config_id allow NULL, so a NULL in any other copied
        // column makes the INSERT fail.
        when (kind) {
            // SQLite accepts an added NOT NULL column only when it has a non-null default, so
            // existing rows get -1 here.
            0 -> db.execSQL(
                "ALTER TABLE DeviceContextData ADD COLUMN bluetooth_perm INTEGER NOT NULL DEFAULT -1",
            )
            // Without IF EXISTS this statement fails when AnnotationData is absent, and the
            // table's rows are lost once it runs.
            1 -> db.execSQL(
                "DROP TABLE AnnotationData",
            )
            else -> SqlBatch.execute(
                db,
                "CREATE TABLE IF NOT EXISTS `_new_HeartbeatData` " +
                    "(`app_version` TEXT NOT NULL, `bar` INTEGER NOT NULL, " +
                    "`battery_level` REAL NOT NULL, `reason` TEXT NOT NULL, " +
                    "`powered` INTEGER NOT NULL, `low_power_mode` INTEGER NOT NULL, " +
                    "`app_usage_perm` INTEGER NOT NULL, `activity_perm` INTEGER NOT NULL, " +
                    "`bluetooth_perm` INTEGER NOT NULL, `gps_loc` INTEGER NOT NULL, " +
                    "`user_notify` INTEGER NOT NULL, `phone_call_perm` INTEGER NOT NULL, " +
                    "`sms_perm` INTEGER NOT NULL, `wifi_loc` INTEGER NOT NULL, " +
                    "`push_enabled` INTEGER NOT NULL, `sdk_version` TEXT NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, `time_zone` INTEGER NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`tracking_config_version` TEXT NOT NULL, `push_id` TEXT, " +
                    "`push_name` TEXT, `push_notification_config_id` TEXT, " +
                    "`os_version` TEXT NOT NULL, `device_model` TEXT NOT NULL, " +
                    "`device_type` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`gps_crash_enabled` INTEGER NOT NULL, " +
                    "`enhanced_trip_data_enabled` INTEGER NOT NULL, " +
                    "`hard_brake_alert_enabled` INTEGER NOT NULL, " +
                    "`battery_optimization_disabled` INTEGER NOT NULL, " +
                    "`auto_perm_removal` INTEGER NOT NULL, `sdk_mode` TEXT NOT NULL, " +
                    "`standby_state` INTEGER NOT NULL, `location_accuracy` INTEGER NOT NULL, " +
                    "`versions` TEXT NOT NULL, `pipeline_config` TEXT NOT NULL, " +
                    "`fe_java_sensor_collection` INTEGER NOT NULL)",
                "INSERT INTO `_new_HeartbeatData` (`app_version`,`bar`,`battery_level`," +
                    "`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`," +
                    "`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`," +
                    "`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`," +
                    "`tracking_state`,`tracking_config_version`,`push_id`,`push_name`," +
                    "`push_notification_config_id`,`os_version`,`device_model`," +
                    "`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`," +
                    "`hard_brake_alert_enabled`,`battery_optimization_disabled`," +
                    "`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`," +
                    "`versions`,`pipeline_config`,`fe_java_sensor_collection`) SELECT " +
                    "`app_version`,`bar`,`battery_level`,`reason`,`powered`," +
                    "`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`," +
                    "`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`," +
                    "`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`," +
                    "`tracking_state`,`tracking_config_version`,`push_id`,`push_name`," +
                    "`push_notification_config_id`,`os_version`,`device_model`," +
                    "`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`," +
                    "`hard_brake_alert_enabled`,`battery_optimization_disabled`," +
                    "`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`," +
                    "`versions`,`pipeline_config`,`fe_java_sensor_collection` " +
                    "FROM `HeartbeatData`",
                "DROP TABLE `HeartbeatData`",
                "ALTER TABLE `_new_HeartbeatData` RENAME TO `HeartbeatData`",
            )
        }
    }
}
