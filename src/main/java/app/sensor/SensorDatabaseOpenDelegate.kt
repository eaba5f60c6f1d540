/*
 * Defines the stored shape of sixteen sensor and status tables and supplies the hooks Room's open
 * helper calls when the database file is created, opened, migrated or rebuilt. Schema version 19
 * is passed to the base delegate, and the open helper decides which hook runs. A new file gets
 * createAllTables and then onCreate. A destructive rebuild gets dropAllTables and then
 * createAllTables. A migration is bracketed by onPreMigrate and onValidateSchema. The only shared
 * state is the database object held in database: several hooks notify its callbacks list, and
 * onOpen sets its openDatabase field. The CREATE statements and the expected column maps in
 * onValidateSchema describe the same tables, so a column change must be made in both, and the
 * stored identity hash must change with them.
 */
package app.sensor

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

// Room open-helper delegate for DrareRiaDatabase: creates, drops and validates its tables.
class SensorDatabaseOpenDelegate(
    @JvmField val database: DrareRiaDatabase_Impl,
) : RoomOpenHelper.Delegate(19) {

    /**
     * Builds the sixteen data tables plus room_master_table. Every statement uses IF NOT EXISTS,
     * so it does not fail on tables that are already there, such as room_master_table, which
     * dropAllTables leaves in place. A table that already exists with different columns is left as
     * it is, and only onValidateSchema would notice. Each data table has an id INTEGER PRIMARY KEY
     * AUTOINCREMENT, so SQLite gives out rising ids that are not reused after rows are deleted.
     * Column names are back-quoted, which keeps names that clash with SQL keywords usable.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Three-axis readings with a time stamp and tracking_state. GravityData and
        // UserAccelerationData use the same five value columns with the same names, so the three
        // tables differ only by name.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `AccelerometerData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`accel_x` REAL NOT NULL, " +
                    "`accel_y` REAL NOT NULL, " +
                    "`accel_z` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Keeps predictions as one TEXT value per row, next to tracking_config_version and
        // battery_level. Every column is NOT NULL, so an insert has to supply all five values
        // besides id.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ActivityData` (" +
                    "`tracking_config_version` TEXT NOT NULL, " +
                    "`predictions` TEXT NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`battery_level` REAL NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Unlike the sensor tables, it has no tracking_state or time_unix_epoch column. Each row
        // holds a start and an end twice, as start_time/end_time and as
        // encoded_start_time/encoded_end_time, and all four are required INTEGERs.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `CollectOnlyPeriodData` (" +
                    "`start_time` INTEGER NOT NULL, " +
                    "`encoded_start_time` INTEGER NOT NULL, " +
                    "`end_time` INTEGER NOT NULL, " +
                    "`encoded_end_time` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // The widest table, with 41 columns. Only push_id, push_name, push_notification_config_id
        // and sensorflow_config_sha256 lack NOT NULL, so every other column must be given on
        // insert. id sits in the middle of the list rather than at the end. That position has no
        // effect on onValidateSchema, which compares columns by name.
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
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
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
                    "`ext_drive_detector` INTEGER NOT NULL, " +
                    "`sensorflow_config_sha256` TEXT" +
                    ")"
        )
        // values is an SQL keyword, so it works as a column name only while quoted. Any
        // hand-written query against this table has to quote it the same way.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `EventData` (" +
                    "`type` TEXT NOT NULL, " +
                    "`values` TEXT NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Of the first nine columns, only exit_distance accepts NULL. The ten geofence_center_*
        // and geofence_trigger_* columns after id accept NULL too, matching the false notNull
        // flags given for them in onValidateSchema.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `GeofenceData` (" +
                    "`geofence_id` TEXT NOT NULL, " +
                    "`radius` REAL NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`battery_level` REAL NOT NULL, " +
                    "`exit_reason` TEXT NOT NULL, " +
                    "`exit_distance` REAL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`type` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`geofence_center_latitude` REAL, " +
                    "`geofence_center_longitude` REAL, " +
                    "`geofence_center_horizontal_accuracy` REAL, " +
                    "`geofence_center_speed` REAL, " +
                    "`geofence_center_source` TEXT, " +
                    "`geofence_trigger_latitude` REAL, " +
                    "`geofence_trigger_longitude` REAL, " +
                    "`geofence_trigger_horizontal_accuracy` REAL, " +
                    "`geofence_trigger_speed` REAL, " +
                    "`geofence_trigger_source` TEXT" +
                    ")"
        )
        // Same layout as AccelerometerData, including the accel_x, accel_y and accel_z column
        // names.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `GravityData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`accel_x` REAL NOT NULL, " +
                    "`accel_y` REAL NOT NULL, " +
                    "`accel_z` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Same shape as the acceleration tables, but with gyro_x, gyro_y and gyro_z as the three
        // REAL axes.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `GyroscopeData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`gyro_x` REAL NOT NULL, " +
                    "`gyro_y` REAL NOT NULL, " +
                    "`gyro_z` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // value is stored as an INTEGER. time_zone is an INTEGER next to time_unix_epoch, as in
        // HeartbeatData and LocationData.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `InfractionData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`time_zone` INTEGER NOT NULL, " +
                    "`type` TEXT NOT NULL, " +
                    "`value` INTEGER NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Eighteen columns counting id, all NOT NULL, so a location row cannot be stored with any
        // field missing. powered, time_zone and wifi_state are INTEGERs, while source,
        // audio_context and network are TEXT.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `LocationData` (" +
                    "`altitude` REAL NOT NULL, " +
                    "`battery_level` REAL NOT NULL, " +
                    "`course` REAL NOT NULL, " +
                    "`horizontal_accuracy` REAL NOT NULL, " +
                    "`latitude` REAL NOT NULL, " +
                    "`longitude` REAL NOT NULL, " +
                    "`powered` INTEGER NOT NULL, " +
                    "`speed` REAL NOT NULL, " +
                    "`source` TEXT NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`time_zone` INTEGER NOT NULL, " +
                    "`vertical_accuracy` REAL NOT NULL, " +
                    "`wifi_state` INTEGER NOT NULL, " +
                    "`audio_context` TEXT NOT NULL, " +
                    "`network` TEXT NOT NULL, " +
                    "`tracking_config_version` TEXT NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Stores both mag_x/y/z and bias_x/y/z as REAL, with accuracy and computed_bias as
        // INTEGER. All eleven columns are required.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `MagnetometerData` (" +
                    "`accuracy` INTEGER NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`bias_x` REAL NOT NULL, " +
                    "`bias_y` REAL NOT NULL, " +
                    "`bias_z` REAL NOT NULL, " +
                    "`mag_x` REAL NOT NULL, " +
                    "`mag_y` REAL NOT NULL, " +
                    "`mag_z` REAL NOT NULL, " +
                    "`computed_bias` INTEGER NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // The smallest sensor table, with one REAL pressure value per time stamp.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `PressureData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`pressure` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Four REAL components, q_w, q_x, q_y and q_z, per sample, all required.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `QuaternionData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`q_w` REAL NOT NULL, " +
                    "`q_x` REAL NOT NULL, " +
                    "`q_y` REAL NOT NULL, " +
                    "`q_z` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Holds two required INTEGER times per row, reported_time and time_unix_epoch.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `SignificantMotionData` (" +
                    "`reported_time` INTEGER NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`battery_level` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Its geofence_* columns are NOT NULL, unlike the nullable geofence_center_* columns in
        // GeofenceData. Every state row therefore has to supply all four geofence values.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `StateData` (" +
                    "`battery_level` REAL NOT NULL, " +
                    "`geofence_horizontal_accuracy` REAL NOT NULL, " +
                    "`geofence_latitude` REAL NOT NULL, " +
                    "`geofence_longitude` REAL NOT NULL, " +
                    "`geofence_radius` REAL NOT NULL, " +
                    "`reason` TEXT NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Third table with the accelerometer layout. A change made to one of these three layouts
        // does not carry over to the other two.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `UserAccelerationData` (" +
                    "`time_unix_epoch` INTEGER NOT NULL, " +
                    "`accel_x` REAL NOT NULL, " +
                    "`accel_y` REAL NOT NULL, " +
                    "`accel_z` REAL NOT NULL, " +
                    "`tracking_state` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                    ")"
        )
        // Room keeps the schema identity in this table. Unlike the data tables, dropAllTables does
        // not drop it.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table " +
                    "(id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        // INSERT OR REPLACE overwrites any existing row with the same id instead of adding a
        // second one, so running createAllTables again after a rebuild does not duplicate the
        // identity row. Room reads identity_hash back when opening and rejects a file whose hash
        // differs from the one its open helper expects. This string therefore has to change
        // whenever the table definitions above change.
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table " +
                    "(id,identity_hash) VALUES(42, '76c2a2dd5f95b1868ac4f674362700c3')"
        )
    }

    /**
     * Removes the sixteen data tables in the order they are created and leaves room_master_table
     * alone. IF EXISTS keeps a drop of a table that was never created from throwing. All stored
     * rows are lost, so the callbacks are told only after every drop has run.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // The names here must match those in createAllTables. A table left out of this list would
        // survive a destructive rebuild with its old rows, because the later CREATE TABLE IF NOT
        // EXISTS would skip it.
        db.execSQL("DROP TABLE IF EXISTS `AccelerometerData`")
        db.execSQL("DROP TABLE IF EXISTS `ActivityData`")
        db.execSQL("DROP TABLE IF EXISTS `CollectOnlyPeriodData`")
        db.execSQL("DROP TABLE IF EXISTS `HeartbeatData`")
        db.execSQL("DROP TABLE IF EXISTS `EventData`")
        db.execSQL("DROP TABLE IF EXISTS `GeofenceData`")
        db.execSQL("DROP TABLE IF EXISTS `GravityData`")
        db.execSQL("DROP TABLE IF EXISTS `GyroscopeData`")
        db.execSQL("DROP TABLE IF EXISTS `InfractionData`")
        db.execSQL("DROP TABLE IF EXISTS `LocationData`")
        db.execSQL("DROP TABLE IF EXISTS `MagnetometerData`")
        db.execSQL("DROP TABLE IF EXISTS `PressureData`")
        db.execSQL("DROP TABLE IF EXISTS `QuaternionData`")
        db.execSQL("DROP TABLE IF EXISTS `SignificantMotionData`")
        db.execSQL("DROP TABLE IF EXISTS `StateData`")
        db.execSQL("DROP TABLE IF EXISTS `UserAccelerationData`")
        // When callbacks is null, the ?. call skips the loop. Otherwise each callback's
        // onDestructiveMigration runs in list order, and an exception from one stops the rest and
        // propagates out of this method.
        database.callbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /**
     * Only forwards to the registered callbacks. The tables themselves come from createAllTables,
     * which the open helper runs before this hook.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Same null handling as in dropAllTables: with no callback list, nothing is notified.
        database.callbacks?.forEach { it.onCreate(db) }
    }

    /**
     * Runs on every open, whether the file was just created, migrated or already current.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        // Set first, so that the tracker setup and the callbacks below find this connection in
        // openDatabase, rather than an earlier value, if they reach the database through this
        // object.
        database.openDatabase = db
        // Initialised before any callback runs, so the tracker is already set up on this
        // connection when callback code uses it.
        database.internalInitInvalidationTracker(db)
        // Callbacks run last, after both steps above, with the same null handling as the other
        // hooks.
        database.callbacks?.forEach { it.onOpen(db) }
    }

    /**
     * Called before migrations run. None of the tables created here is an FTS table, so this only
     * clears sync triggers that an existing file may already contain.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // dropFtsSyncTriggers removes Room's FTS content-sync triggers, so a migration that alters
        // tables is not tripped by triggers that refer to them.
        dropFtsSyncTriggers(db)
    }

    /**
     * Checks the live file against the expected shape of each of the sixteen tables in turn and
     * reports the first mismatch. For each table it builds a name-keyed map of expected columns
     * and wraps it in a TableInfo with no foreign keys and no indices. It then reads the actual
     * TableInfo from db and compares the two with equals. It does not throw; it returns a
     * ValidationResult and leaves the reaction to its caller.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The argument is only an initial capacity hint, here equal to the column count. Adding a
        // column without raising it still works.
        val accelerometerMap = HashMap<String, TableInfo.Column>(6)
        // Column arguments are the name, the declared type, notNull, the primary-key position, the
        // default value and a final flag that is 1 for every column here. Position 0 means the
        // column is not part of the primary key, and a null default means no default is expected.
        accelerometerMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        accelerometerMap["accel_x"] = TableInfo.Column("accel_x", "REAL", true, 0, null, 1)
        accelerometerMap["accel_y"] = TableInfo.Column("accel_y", "REAL", true, 0, null, 1)
        accelerometerMap["accel_z"] = TableInfo.Column("accel_z", "REAL", true, 0, null, 1)
        accelerometerMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        // Only id has primary-key position 1, matching the single-column PRIMARY KEY in the CREATE
        // statement. A table created with a different key would fail the comparison.
        accelerometerMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        // The expected table declares no foreign keys or indices, matching the CREATE statements,
        // which define neither.
        val accelerometerInfo = TableInfo("AccelerometerData", accelerometerMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        // Reads the columns of the table as it exists in db. A missing table reads back with no
        // columns and so fails the comparison below.
        val accelerometerExisting = TableInfo.read(db, "AccelerometerData")
        // The first mismatch returns at once, so tables after it are not checked in this call.
        // With a broken AccelerometerData, for example, HeartbeatData is never read.
        if (!accelerometerInfo.equals(accelerometerExisting)) {
            // The message names the table and its entity class and prints both descriptions, so
            // the differing column can be found by comparing the Expected and Found parts.
            return RoomOpenHelper.ValidationResult(false, "AccelerometerData(com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData).\n Expected:\n$accelerometerInfo\n Found:\n$accelerometerExisting")
        }

        // Same four-step check for ActivityData: six columns, all notNull, with id as the key.
        val activityMap = HashMap<String, TableInfo.Column>(6)
        activityMap["tracking_config_version"] = TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1)
        activityMap["predictions"] = TableInfo.Column("predictions", "TEXT", true, 0, null, 1)
        activityMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        activityMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        activityMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        activityMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val activityInfo = TableInfo("ActivityData", activityMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val activityExisting = TableInfo.read(db, "ActivityData")
        if (!activityInfo.equals(activityExisting)) {
            return RoomOpenHelper.ValidationResult(false, "ActivityData(com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData).\n Expected:\n$activityInfo\n Found:\n$activityExisting")
        }

        // CollectOnlyPeriodData expects five INTEGER columns. Unlike the sensor tables, none of
        // them is tracking_state.
        val collectOnlyMap = HashMap<String, TableInfo.Column>(5)
        collectOnlyMap["start_time"] = TableInfo.Column("start_time", "INTEGER", true, 0, null, 1)
        collectOnlyMap["encoded_start_time"] = TableInfo.Column("encoded_start_time", "INTEGER", true, 0, null, 1)
        collectOnlyMap["end_time"] = TableInfo.Column("end_time", "INTEGER", true, 0, null, 1)
        collectOnlyMap["encoded_end_time"] = TableInfo.Column("encoded_end_time", "INTEGER", true, 0, null, 1)
        collectOnlyMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val collectOnlyInfo = TableInfo("CollectOnlyPeriodData", collectOnlyMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val collectOnlyExisting = TableInfo.read(db, "CollectOnlyPeriodData")
        if (!collectOnlyInfo.equals(collectOnlyExisting)) {
            return RoomOpenHelper.ValidationResult(false, "CollectOnlyPeriodData(com.dratetec.mobilesdk.drareria.internal.collectonly.CollectOnlyPeriodData).\n Expected:\n$collectOnlyInfo\n Found:\n$collectOnlyExisting")
        }

        // The capacity of 41 matches the 41 heartbeat columns listed below.
        val heartbeatMap = HashMap<String, TableInfo.Column>(41)
        heartbeatMap["app_version"] = TableInfo.Column("app_version", "TEXT", true, 0, null, 1)
        heartbeatMap["bar"] = TableInfo.Column("bar", "INTEGER", true, 0, null, 1)
        heartbeatMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        heartbeatMap["reason"] = TableInfo.Column("reason", "TEXT", true, 0, null, 1)
        heartbeatMap["powered"] = TableInfo.Column("powered", "INTEGER", true, 0, null, 1)
        heartbeatMap["low_power_mode"] = TableInfo.Column("low_power_mode", "INTEGER", true, 0, null, 1)
        heartbeatMap["app_usage_perm"] = TableInfo.Column("app_usage_perm", "INTEGER", true, 0, null, 1)
        heartbeatMap["activity_perm"] = TableInfo.Column("activity_perm", "INTEGER", true, 0, null, 1)
        heartbeatMap["bluetooth_perm"] = TableInfo.Column("bluetooth_perm", "INTEGER", true, 0, null, 1)
        heartbeatMap["gps_loc"] = TableInfo.Column("gps_loc", "INTEGER", true, 0, null, 1)
        heartbeatMap["user_notify"] = TableInfo.Column("user_notify", "INTEGER", true, 0, null, 1)
        heartbeatMap["phone_call_perm"] = TableInfo.Column("phone_call_perm", "INTEGER", true, 0, null, 1)
        heartbeatMap["sms_perm"] = TableInfo.Column("sms_perm", "INTEGER", true, 0, null, 1)
        heartbeatMap["wifi_loc"] = TableInfo.Column("wifi_loc", "INTEGER", true, 0, null, 1)
        heartbeatMap["push_enabled"] = TableInfo.Column("push_enabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["sdk_version"] = TableInfo.Column("sdk_version", "TEXT", true, 0, null, 1)
        heartbeatMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        heartbeatMap["time_zone"] = TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1)
        heartbeatMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        heartbeatMap["tracking_config_version"] = TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1)
        // push_id, push_name and push_notification_config_id are expected to be nullable, with
        // notNull false, to match the plain TEXT columns in the CREATE statement. If one side
        // changed alone, validation would fail at this table.
        heartbeatMap["push_id"] = TableInfo.Column("push_id", "TEXT", false, 0, null, 1)
        heartbeatMap["push_name"] = TableInfo.Column("push_name", "TEXT", false, 0, null, 1)
        heartbeatMap["push_notification_config_id"] = TableInfo.Column("push_notification_config_id", "TEXT", false, 0, null, 1)
        heartbeatMap["os_version"] = TableInfo.Column("os_version", "TEXT", true, 0, null, 1)
        heartbeatMap["device_model"] = TableInfo.Column("device_model", "TEXT", true, 0, null, 1)
        heartbeatMap["device_type"] = TableInfo.Column("device_type", "TEXT", true, 0, null, 1)
        // id keeps its mid-list place in the map as well, but only names, not positions, matter to
        // the comparison.
        heartbeatMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        heartbeatMap["gps_crash_enabled"] = TableInfo.Column("gps_crash_enabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["enhanced_trip_data_enabled"] = TableInfo.Column("enhanced_trip_data_enabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["no_location_data_enabled"] = TableInfo.Column("no_location_data_enabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["hard_brake_alert_enabled"] = TableInfo.Column("hard_brake_alert_enabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["battery_optimization_disabled"] = TableInfo.Column("battery_optimization_disabled", "INTEGER", true, 0, null, 1)
        heartbeatMap["auto_perm_removal"] = TableInfo.Column("auto_perm_removal", "INTEGER", true, 0, null, 1)
        heartbeatMap["sdk_mode"] = TableInfo.Column("sdk_mode", "TEXT", true, 0, null, 1)
        heartbeatMap["standby_state"] = TableInfo.Column("standby_state", "INTEGER", true, 0, null, 1)
        heartbeatMap["location_accuracy"] = TableInfo.Column("location_accuracy", "INTEGER", true, 0, null, 1)
        heartbeatMap["versions"] = TableInfo.Column("versions", "TEXT", true, 0, null, 1)
        heartbeatMap["pipeline_config"] = TableInfo.Column("pipeline_config", "TEXT", true, 0, null, 1)
        heartbeatMap["fe_java_sensor_collection"] = TableInfo.Column("fe_java_sensor_collection", "INTEGER", true, 0, null, 1)
        heartbeatMap["ext_drive_detector"] = TableInfo.Column("ext_drive_detector", "INTEGER", true, 0, null, 1)
        // sensorflow_config_sha256 is also nullable. For example, a file where it was created NOT
        // NULL reads back with notNull true, which differs from this false, and the check below
        // fails with the HeartbeatData message.
        heartbeatMap["sensorflow_config_sha256"] = TableInfo.Column("sensorflow_config_sha256", "TEXT", false, 0, null, 1)
        val heartbeatInfo = TableInfo("HeartbeatData", heartbeatMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val heartbeatExisting = TableInfo.read(db, "HeartbeatData")
        // A heartbeat mismatch stops validation before EventData and every table after it.
        if (!heartbeatInfo.equals(heartbeatExisting)) {
            return RoomOpenHelper.ValidationResult(false, "HeartbeatData(com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData).\n Expected:\n$heartbeatInfo\n Found:\n$heartbeatExisting")
        }

        // The key is the plain word values. The back quotes in the CREATE statement are SQL
        // quoting and are not part of the column name.
        val eventMap = HashMap<String, TableInfo.Column>(4)
        eventMap["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        eventMap["values"] = TableInfo.Column("values", "TEXT", true, 0, null, 1)
        eventMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        eventMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val eventInfo = TableInfo("EventData", eventMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val eventExisting = TableInfo.read(db, "EventData")
        if (!eventInfo.equals(eventExisting)) {
            return RoomOpenHelper.ValidationResult(false, "EventData(com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData).\n Expected:\n$eventInfo\n Found:\n$eventExisting")
        }

        // Nineteen expected columns for GeofenceData.
        val geofenceMap = HashMap<String, TableInfo.Column>(19)
        geofenceMap["geofence_id"] = TableInfo.Column("geofence_id", "TEXT", true, 0, null, 1)
        geofenceMap["radius"] = TableInfo.Column("radius", "REAL", true, 0, null, 1)
        geofenceMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        geofenceMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        geofenceMap["exit_reason"] = TableInfo.Column("exit_reason", "TEXT", true, 0, null, 1)
        // exit_distance is the only nullable column before id.
        geofenceMap["exit_distance"] = TableInfo.Column("exit_distance", "REAL", false, 0, null, 1)
        geofenceMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        geofenceMap["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        geofenceMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        // From here on, the ten center and trigger columns are all expected to be nullable.
        geofenceMap["geofence_center_latitude"] = TableInfo.Column("geofence_center_latitude", "REAL", false, 0, null, 1)
        geofenceMap["geofence_center_longitude"] = TableInfo.Column("geofence_center_longitude", "REAL", false, 0, null, 1)
        geofenceMap["geofence_center_horizontal_accuracy"] = TableInfo.Column("geofence_center_horizontal_accuracy", "REAL", false, 0, null, 1)
        geofenceMap["geofence_center_speed"] = TableInfo.Column("geofence_center_speed", "REAL", false, 0, null, 1)
        geofenceMap["geofence_center_source"] = TableInfo.Column("geofence_center_source", "TEXT", false, 0, null, 1)
        geofenceMap["geofence_trigger_latitude"] = TableInfo.Column("geofence_trigger_latitude", "REAL", false, 0, null, 1)
        geofenceMap["geofence_trigger_longitude"] = TableInfo.Column("geofence_trigger_longitude", "REAL", false, 0, null, 1)
        geofenceMap["geofence_trigger_horizontal_accuracy"] = TableInfo.Column("geofence_trigger_horizontal_accuracy", "REAL", false, 0, null, 1)
        geofenceMap["geofence_trigger_speed"] = TableInfo.Column("geofence_trigger_speed", "REAL", false, 0, null, 1)
        geofenceMap["geofence_trigger_source"] = TableInfo.Column("geofence_trigger_source", "TEXT", false, 0, null, 1)
        val geofenceInfo = TableInfo("GeofenceData", geofenceMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val geofenceExisting = TableInfo.read(db, "GeofenceData")
        if (!geofenceInfo.equals(geofenceExisting)) {
            return RoomOpenHelper.ValidationResult(false, "GeofenceData(com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData).\n Expected:\n$geofenceInfo\n Found:\n$geofenceExisting")
        }

        // GravityData is checked against the same column set as AccelerometerData.
        val gravityMap = HashMap<String, TableInfo.Column>(6)
        gravityMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        gravityMap["accel_x"] = TableInfo.Column("accel_x", "REAL", true, 0, null, 1)
        gravityMap["accel_y"] = TableInfo.Column("accel_y", "REAL", true, 0, null, 1)
        gravityMap["accel_z"] = TableInfo.Column("accel_z", "REAL", true, 0, null, 1)
        gravityMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        gravityMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val gravityInfo = TableInfo("GravityData", gravityMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val gravityExisting = TableInfo.read(db, "GravityData")
        if (!gravityInfo.equals(gravityExisting)) {
            return RoomOpenHelper.ValidationResult(false, "GravityData(com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData).\n Expected:\n$gravityInfo\n Found:\n$gravityExisting")
        }

        // GyroscopeData differs from the acceleration tables only in its gyro_x, gyro_y and gyro_z
        // names.
        val gyroscopeMap = HashMap<String, TableInfo.Column>(6)
        gyroscopeMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        gyroscopeMap["gyro_x"] = TableInfo.Column("gyro_x", "REAL", true, 0, null, 1)
        gyroscopeMap["gyro_y"] = TableInfo.Column("gyro_y", "REAL", true, 0, null, 1)
        gyroscopeMap["gyro_z"] = TableInfo.Column("gyro_z", "REAL", true, 0, null, 1)
        gyroscopeMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        gyroscopeMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val gyroscopeInfo = TableInfo("GyroscopeData", gyroscopeMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val gyroscopeExisting = TableInfo.read(db, "GyroscopeData")
        if (!gyroscopeInfo.equals(gyroscopeExisting)) {
            return RoomOpenHelper.ValidationResult(false, "GyroscopeData(com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData).\n Expected:\n$gyroscopeInfo\n Found:\n$gyroscopeExisting")
        }

        // InfractionData has six required columns, including the INTEGER value and time_zone.
        val infractionMap = HashMap<String, TableInfo.Column>(6)
        infractionMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        infractionMap["time_zone"] = TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1)
        infractionMap["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        infractionMap["value"] = TableInfo.Column("value", "INTEGER", true, 0, null, 1)
        infractionMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        infractionMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val infractionInfo = TableInfo("InfractionData", infractionMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val infractionExisting = TableInfo.read(db, "InfractionData")
        if (!infractionInfo.equals(infractionExisting)) {
            return RoomOpenHelper.ValidationResult(false, "InfractionData(com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData).\n Expected:\n$infractionInfo\n Found:\n$infractionExisting")
        }

        // All eighteen LocationData columns are expected to be notNull.
        val locationMap = HashMap<String, TableInfo.Column>(18)
        locationMap["altitude"] = TableInfo.Column("altitude", "REAL", true, 0, null, 1)
        locationMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        locationMap["course"] = TableInfo.Column("course", "REAL", true, 0, null, 1)
        locationMap["horizontal_accuracy"] = TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null, 1)
        locationMap["latitude"] = TableInfo.Column("latitude", "REAL", true, 0, null, 1)
        locationMap["longitude"] = TableInfo.Column("longitude", "REAL", true, 0, null, 1)
        locationMap["powered"] = TableInfo.Column("powered", "INTEGER", true, 0, null, 1)
        locationMap["speed"] = TableInfo.Column("speed", "REAL", true, 0, null, 1)
        locationMap["source"] = TableInfo.Column("source", "TEXT", true, 0, null, 1)
        locationMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        locationMap["time_zone"] = TableInfo.Column("time_zone", "INTEGER", true, 0, null, 1)
        locationMap["vertical_accuracy"] = TableInfo.Column("vertical_accuracy", "REAL", true, 0, null, 1)
        locationMap["wifi_state"] = TableInfo.Column("wifi_state", "INTEGER", true, 0, null, 1)
        locationMap["audio_context"] = TableInfo.Column("audio_context", "TEXT", true, 0, null, 1)
        locationMap["network"] = TableInfo.Column("network", "TEXT", true, 0, null, 1)
        locationMap["tracking_config_version"] = TableInfo.Column("tracking_config_version", "TEXT", true, 0, null, 1)
        locationMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        locationMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val locationInfo = TableInfo("LocationData", locationMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val locationExisting = TableInfo.read(db, "LocationData")
        if (!locationInfo.equals(locationExisting)) {
            return RoomOpenHelper.ValidationResult(false, "LocationData(com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData).\n Expected:\n$locationInfo\n Found:\n$locationExisting")
        }

        // MagnetometerData has eleven required columns, with accuracy and computed_bias as
        // INTEGER.
        val magnetometerMap = HashMap<String, TableInfo.Column>(11)
        magnetometerMap["accuracy"] = TableInfo.Column("accuracy", "INTEGER", true, 0, null, 1)
        magnetometerMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        magnetometerMap["bias_x"] = TableInfo.Column("bias_x", "REAL", true, 0, null, 1)
        magnetometerMap["bias_y"] = TableInfo.Column("bias_y", "REAL", true, 0, null, 1)
        magnetometerMap["bias_z"] = TableInfo.Column("bias_z", "REAL", true, 0, null, 1)
        magnetometerMap["mag_x"] = TableInfo.Column("mag_x", "REAL", true, 0, null, 1)
        magnetometerMap["mag_y"] = TableInfo.Column("mag_y", "REAL", true, 0, null, 1)
        magnetometerMap["mag_z"] = TableInfo.Column("mag_z", "REAL", true, 0, null, 1)
        magnetometerMap["computed_bias"] = TableInfo.Column("computed_bias", "INTEGER", true, 0, null, 1)
        magnetometerMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        magnetometerMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val magnetometerInfo = TableInfo("MagnetometerData", magnetometerMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val magnetometerExisting = TableInfo.read(db, "MagnetometerData")
        if (!magnetometerInfo.equals(magnetometerExisting)) {
            return RoomOpenHelper.ValidationResult(false, "MagnetometerData(com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData).\n Expected:\n$magnetometerInfo\n Found:\n$magnetometerExisting")
        }

        // PressureData has four required columns.
        val pressureMap = HashMap<String, TableInfo.Column>(4)
        pressureMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        pressureMap["pressure"] = TableInfo.Column("pressure", "REAL", true, 0, null, 1)
        pressureMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        pressureMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val pressureInfo = TableInfo("PressureData", pressureMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val pressureExisting = TableInfo.read(db, "PressureData")
        if (!pressureInfo.equals(pressureExisting)) {
            return RoomOpenHelper.ValidationResult(false, "PressureData(com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData).\n Expected:\n$pressureInfo\n Found:\n$pressureExisting")
        }

        // QuaternionData has seven required columns.
        val quaternionMap = HashMap<String, TableInfo.Column>(7)
        quaternionMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        quaternionMap["q_w"] = TableInfo.Column("q_w", "REAL", true, 0, null, 1)
        quaternionMap["q_x"] = TableInfo.Column("q_x", "REAL", true, 0, null, 1)
        quaternionMap["q_y"] = TableInfo.Column("q_y", "REAL", true, 0, null, 1)
        quaternionMap["q_z"] = TableInfo.Column("q_z", "REAL", true, 0, null, 1)
        quaternionMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        quaternionMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val quaternionInfo = TableInfo("QuaternionData", quaternionMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val quaternionExisting = TableInfo.read(db, "QuaternionData")
        if (!quaternionInfo.equals(quaternionExisting)) {
            return RoomOpenHelper.ValidationResult(false, "QuaternionData(com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData).\n Expected:\n$quaternionInfo\n Found:\n$quaternionExisting")
        }

        // SignificantMotionData has five required columns, including both time values.
        val significantMotionMap = HashMap<String, TableInfo.Column>(5)
        significantMotionMap["reported_time"] = TableInfo.Column("reported_time", "INTEGER", true, 0, null, 1)
        significantMotionMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        significantMotionMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        significantMotionMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        significantMotionMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val significantMotionInfo = TableInfo("SignificantMotionData", significantMotionMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val significantMotionExisting = TableInfo.read(db, "SignificantMotionData")
        if (!significantMotionInfo.equals(significantMotionExisting)) {
            return RoomOpenHelper.ValidationResult(false, "SignificantMotionData(com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData).\n Expected:\n$significantMotionInfo\n Found:\n$significantMotionExisting")
        }

        // StateData expects its four geofence REAL columns to be notNull, unlike the nullable ones
        // in GeofenceData.
        val stateMap = HashMap<String, TableInfo.Column>(9)
        stateMap["battery_level"] = TableInfo.Column("battery_level", "REAL", true, 0, null, 1)
        stateMap["geofence_horizontal_accuracy"] = TableInfo.Column("geofence_horizontal_accuracy", "REAL", true, 0, null, 1)
        stateMap["geofence_latitude"] = TableInfo.Column("geofence_latitude", "REAL", true, 0, null, 1)
        stateMap["geofence_longitude"] = TableInfo.Column("geofence_longitude", "REAL", true, 0, null, 1)
        stateMap["geofence_radius"] = TableInfo.Column("geofence_radius", "REAL", true, 0, null, 1)
        stateMap["reason"] = TableInfo.Column("reason", "TEXT", true, 0, null, 1)
        stateMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        stateMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        stateMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val stateInfo = TableInfo("StateData", stateMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val stateExisting = TableInfo.read(db, "StateData")
        if (!stateInfo.equals(stateExisting)) {
            return RoomOpenHelper.ValidationResult(false, "StateData(com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData).\n Expected:\n$stateInfo\n Found:\n$stateExisting")
        }

        // UserAccelerationData, the last table checked, has the accelerometer column set.
        val userAccelerationMap = HashMap<String, TableInfo.Column>(6)
        userAccelerationMap["time_unix_epoch"] = TableInfo.Column("time_unix_epoch", "INTEGER", true, 0, null, 1)
        userAccelerationMap["accel_x"] = TableInfo.Column("accel_x", "REAL", true, 0, null, 1)
        userAccelerationMap["accel_y"] = TableInfo.Column("accel_y", "REAL", true, 0, null, 1)
        userAccelerationMap["accel_z"] = TableInfo.Column("accel_z", "REAL", true, 0, null, 1)
        userAccelerationMap["tracking_state"] = TableInfo.Column("tracking_state", "TEXT", true, 0, null, 1)
        userAccelerationMap["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        val userAccelerationInfo = TableInfo("UserAccelerationData", userAccelerationMap, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val userAccelerationExisting = TableInfo.read(db, "UserAccelerationData")
        if (!userAccelerationInfo.equals(userAccelerationExisting)) {
            return RoomOpenHelper.ValidationResult(false, "UserAccelerationData(com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData).\n Expected:\n$userAccelerationInfo\n Found:\n$userAccelerationExisting")
        }

        // Reached only when all sixteen comparisons match. A passing result carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
