/*
 * Writes HeartbeatData rows through Room's insertion adapter: createQuery supplies the INSERT OR
 * REPLACE statement, and bind fills its 41 placeholders from the entity and its two nested
 * objects, onPhoneFeatures and additionalInfo. Most scalar fields are bound as longs after toLong,
 * optional strings become SQL NULL when absent, and the versions map is bound as text. The column
 * order in the query and the indices used in bind must stay in step, so adding a column means
 * editing both.
 */
package app.sensor

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

internal class HeartbeatInsertAdapter(
    private val converters: HeartbeatDaoImpl,
    database: DrareRiaDatabase_Impl,
) : EntityInsertionAdapter<HeartbeatData>(database) {
    /**
     * With OR REPLACE, a row whose id or other unique key already exists is overwritten instead of
     * making the insert fail. The 27th placeholder, for id, is wrapped in nullif(?, 0).
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `HeartbeatData` (`app_version`,`bar`,`battery_level`,`reason`,`powered`,`low_power_mode`,`app_usage_perm`,`activity_perm`,`bluetooth_perm`,`gps_loc`,`user_notify`,`phone_call_perm`,`sms_perm`,`wifi_loc`,`push_enabled`,`sdk_version`,`time_unix_epoch`,`time_zone`,`tracking_state`,`tracking_config_version`,`push_id`,`push_name`,`push_notification_config_id`,`os_version`,`device_model`,`device_type`,`id`,`gps_crash_enabled`,`enhanced_trip_data_enabled`,`no_location_data_enabled`,`hard_brake_alert_enabled`,`battery_optimization_disabled`,`auto_perm_removal`,`sdk_mode`,`standby_state`,`location_accuracy`,`versions`,`pipeline_config`,`fe_java_sensor_collection`,`ext_drive_detector`,`sensorflow_config_sha256`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    /**
     * Indices are 1-based and follow the column list in createQuery exactly; e.g. index 27 is id,
     * the nullif slot, and index 41 is sensorflow_config_sha256.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: HeartbeatData) {
        statement.bindString(1, entity.appVersion)
        statement.bindLong(2, entity.bar.toLong())
        statement.bindDouble(3, entity.batteryLevel.toDouble())
        statement.bindString(4, entity.reason)
        statement.bindLong(5, entity.powered.toLong())
        statement.bindLong(6, entity.lowPowerMode.toLong())
        statement.bindLong(7, entity.appUsagePerm.toLong())
        statement.bindLong(8, entity.activityPerm.toLong())
        statement.bindLong(9, entity.bluetoothPerm.toLong())
        statement.bindLong(10, entity.gpsLoc.toLong())
        statement.bindLong(11, entity.userNotify.toLong())
        statement.bindLong(12, entity.phoneCallPerm.toLong())
        statement.bindLong(13, entity.smsPerm.toLong())
        statement.bindLong(14, entity.wifiLoc.toLong())
        statement.bindLong(15, entity.pushEnabled.toLong())
        statement.bindString(16, entity.sdkVersion)
        statement.bindLong(17, entity.timeUnixEpoch)
        statement.bindLong(18, entity.timeZone.toLong())
        statement.bindString(19, entity.trackingState)
        statement.bindString(20, entity.trackingConfigVersion)
        // bindString takes a non-null String, so each of the three push fields is bound with
        // bindNull when absent and stored as SQL NULL.
        val pushId = entity.pushId
        if (pushId == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, pushId)
        }
        val pushName = entity.pushName
        if (pushName == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, pushName)
        }
        val pushNotificationConfigId = entity.pushNotificationConfigId
        if (pushNotificationConfigId == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, pushNotificationConfigId)
        }
        statement.bindString(24, entity.osVersion)
        statement.bindString(25, entity.deviceModel)
        statement.bindString(26, entity.deviceType)
        // nullif in the query turns an id of 0 into NULL, so SQLite can assign a fresh key if id
        // is an integer primary key; any other id is written as given and replaces a matching row.
        statement.bindLong(27, entity.id)
        // Columns 28 to 31 come from the nested onPhoneFeatures object; jalsaVioAlertEnabled fills
        // the hard_brake_alert_enabled column.
        val flags = entity.onPhoneFeatures
        statement.bindLong(28, flags.gpsCrashEnabled.toLong())
        statement.bindLong(29, flags.enhancedTripDataEnabled.toLong())
        statement.bindLong(30, flags.noLocationDataEnabled.toLong())
        statement.bindLong(31, flags.jalsaVioAlertEnabled.toLong())
        // Columns 32 to 41 come from the nested additionalInfo object; extZenteTra fills
        // ext_drive_detector.
        val config = entity.additionalInfo
        statement.bindLong(32, config.batteryOptimizationDisabled.toLong())
        statement.bindLong(33, config.autoPermRemoval.toLong())
        statement.bindString(34, config.sdkMode)
        statement.bindLong(35, config.standbyState.toLong())
        statement.bindLong(36, config.locationAccuracy.toLong())
        // The versions map is stored as JSON
        statement.bindString(37, SensorHolder.sensorLazy.value.toJson(config.versions))
        statement.bindString(38, config.pipelineConfig)
        statement.bindLong(39, config.feJavaSensorCollection.toLong())
        statement.bindLong(40, config.extZenteTra.toLong())
        // A missing hash is stored as NULL, the same pattern as the push fields.
        val sensorflowConfigSha256 = config.sensorflowConfigSha256
        if (sensorflowConfigSha256 == null) {
            statement.bindNull(41)
        } else {
            statement.bindString(41, sensorflowConfigSha256)
        }
    }
}
