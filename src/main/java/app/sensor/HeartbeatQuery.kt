/*
 * Reads heartbeat rows from the Room database of a HeartbeatDaoImpl and turns each row into a
 * HeartbeatData, packaged as a Callable so any executor can run it. call() runs the given
 * RoomSQLiteQuery and resolves every expected column index up front. It then walks the cursor
 * once, building two nested info objects per row before the outer record, and parses the versions
 * column from JSON into a string map. The cursor is closed and the query released whether mapping
 * succeeds or throws, and the list is fully built before it is returned.
 */
package app.sensor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.google.gson.reflect.TypeToken
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import java.util.concurrent.Callable

/**
 * owner supplies the database. roomQuery is the prepared query, which call() releases when it
 * finishes.
 */
class HeartbeatQuery(
    val owner: HeartbeatDaoImpl,
    val roomQuery: RoomSQLiteQuery
) : Callable<MutableList<HeartbeatData?>> {
    /**
     * Silences deprecation warnings from the Room helper calls in this method.
     */
    @Suppress("deprecation")
    override fun call(): MutableList<HeartbeatData?> {
        // The returned cursor is owned by this method and is closed only in the finally block
        // below.
        val cursor = query(
            this.owner.database,
            this.roomQuery,
            false
        )
        // Index lookup and row mapping both sit inside try, so a missing column or any exception
        // while building a row still reaches the cleanup.
        try {
            // Each lookup throws if the column is absent from the result, so the query must select
            // every one of these columns. Resolving the indices once keeps the per-row loop to
            // plain indexed reads.
            val appVersionIndex = getColumnIndexOrThrow(cursor, "app_version")
            val barIndex = getColumnIndexOrThrow(cursor, "bar")
            val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
            val reasonIndex = getColumnIndexOrThrow(cursor, "reason")
            val poweredIndex = getColumnIndexOrThrow(cursor, "powered")
            val lowPowerModeIndex = getColumnIndexOrThrow(cursor, "low_power_mode")
            val appUsagePermIndex = getColumnIndexOrThrow(cursor, "app_usage_perm")
            val activityPermIndex = getColumnIndexOrThrow(cursor, "activity_perm")
            val bluetoothPermIndex = getColumnIndexOrThrow(cursor, "bluetooth_perm")
            val gpsLocIndex = getColumnIndexOrThrow(cursor, "gps_loc")
            val userNotifyIndex = getColumnIndexOrThrow(cursor, "user_notify")
            val phoneCallPermIndex = getColumnIndexOrThrow(cursor, "phone_call_perm")
            val smsPermIndex = getColumnIndexOrThrow(cursor, "sms_perm")
            val wifiLocIndex = getColumnIndexOrThrow(cursor, "wifi_loc")
            val pushEnabledIndex = getColumnIndexOrThrow(cursor, "push_enabled")
            val sdkVersionIndex = getColumnIndexOrThrow(cursor, "sdk_version")
            val timeUnixEpochIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val timeZoneIndex = getColumnIndexOrThrow(cursor, "time_zone")
            val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
            val trackingConfigVersionIndex = getColumnIndexOrThrow(cursor, "tracking_config_version")
            val pushIdIndex = getColumnIndexOrThrow(cursor, "push_id")
            val pushNameIndex = getColumnIndexOrThrow(cursor, "push_name")
            val pushNotificationConfigIdIndex = getColumnIndexOrThrow(cursor, "push_notification_config_id")
            val osVersionIndex = getColumnIndexOrThrow(cursor, "os_version")
            val deviceModelIndex = getColumnIndexOrThrow(cursor, "device_model")
            val deviceTypeIndex = getColumnIndexOrThrow(cursor, "device_type")
            // The row id is looked up with the others but passed last to HeartbeatData.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val gpsCrashEnabledIndex = getColumnIndexOrThrow(cursor, "gps_crash_enabled")
            val enhancedTripDataEnabledIndex = getColumnIndexOrThrow(
                cursor,
                "enhanced_trip_data_enabled"
            )
            val noLocationDataEnabledIndex = getColumnIndexOrThrow(
                cursor,
                "no_location_data_enabled"
            )
            // The hard_brake_alert_enabled column becomes the fourth HeartbeatOnPhoneFeatures
            // argument.
            val jalsaVioAlertEnabledIndex = getColumnIndexOrThrow(
                cursor,
                "hard_brake_alert_enabled"
            )
            val batteryOptimizationDisabledIndex = getColumnIndexOrThrow(
                cursor,
                "battery_optimization_disabled"
            )
            val autoPermRemovalIndex = getColumnIndexOrThrow(
                cursor,
                "auto_perm_removal"
            )
            val sdkModeIndex = getColumnIndexOrThrow(cursor, "sdk_mode")
            val standbyStateIndex = getColumnIndexOrThrow(cursor, "standby_state")
            val locationAccuracyIndex =
                getColumnIndexOrThrow(cursor, "location_accuracy")
            val versionsIndex = getColumnIndexOrThrow(cursor, "versions")
            val pipelineConfigIndex = getColumnIndexOrThrow(
                cursor,
                "pipeline_config"
            )
            val feJavaSensorCollectionIndex = getColumnIndexOrThrow(
                cursor,
                "fe_java_sensor_collection"
            )
            // The ext_drive_detector column becomes the ninth HeartbeatAdditionalInfo argument.
            val extZenteTraIndex =
                getColumnIndexOrThrow(cursor, "ext_drive_detector")
            val sensorflowConfigSha256Index = getColumnIndexOrThrow(
                cursor,
                "sensorflow_config_sha256"
            )
            // The list is presized to the row count. With no rows the loop is skipped and an empty
            // list is returned.
            val arrayList: ArrayList<HeartbeatData?> = ArrayList<HeartbeatData?>(cursor.getCount())
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once.
            while (cursor.moveToNext()) {
                val appVersion = cursor.getString(appVersionIndex)
                val bar = cursor.getInt(barIndex)
                val batteryLevel = cursor.getFloat(batteryLevelIndex)
                val reason = cursor.getString(reasonIndex)
                val powered = cursor.getInt(poweredIndex)
                val lowPowerMode = cursor.getInt(lowPowerModeIndex)
                val appUsagePerm = cursor.getInt(appUsagePermIndex)
                val activityPerm = cursor.getInt(activityPermIndex)
                val bluetoothPerm = cursor.getInt(bluetoothPermIndex)
                val gpsLoc = cursor.getInt(gpsLocIndex)
                val userNotify = cursor.getInt(userNotifyIndex)
                val phoneCallPerm = cursor.getInt(phoneCallPermIndex)
                val smsPerm = cursor.getInt(smsPermIndex)
                val wifiLoc = cursor.getInt(wifiLocIndex)
                val pushEnabled = cursor.getInt(pushEnabledIndex)
                val sdkVersion = cursor.getString(sdkVersionIndex)
                // The timestamp is read as a Long, while the time zone on the next line is read as
                // an Int.
                val timeUnixEpoch = cursor.getLong(timeUnixEpochIndex)
                val timeZone = cursor.getInt(timeZoneIndex)
                val trackingState = cursor.getString(trackingStateIndex)
                val trackingConfigVersion = cursor.getString(trackingConfigVersionIndex)
                // Only push_id, push_name, push_notification_config_id and
                // sensorflow_config_sha256 are mapped explicitly to null when the column holds SQL
                // NULL. All other columns are read without a null check.
                val pushId = if (cursor.isNull(pushIdIndex)) null else cursor.getString(pushIdIndex)
                val pushName =
                    if (cursor.isNull(pushNameIndex)) null else cursor.getString(pushNameIndex)
                val pushNotificationConfigId =
                    if (cursor.isNull(pushNotificationConfigIdIndex)) null else cursor.getString(pushNotificationConfigIdIndex)
                val osVersion = cursor.getString(osVersionIndex)
                val deviceModel = cursor.getString(deviceModelIndex)
                val deviceType = cursor.getString(deviceTypeIndex)
                val id = cursor.getLong(idIndex)
                // Groups four Int flag columns in the positional order this constructor takes
                // them.
                val heartbeatOnPhoneFeatures: HeartbeatData.HeartbeatOnPhoneFeatures =
                    HeartbeatData.HeartbeatOnPhoneFeatures(
                        cursor.getInt(gpsCrashEnabledIndex),
                        cursor.getInt(enhancedTripDataEnabledIndex),
                        cursor.getInt(noLocationDataEnabledIndex),
                        cursor.getInt(jalsaVioAlertEnabledIndex)
                    )
                // Built per row from ten columns: six Ints, two strings, the parsed versions map
                // and an optional hash. The anonymous TypeToken subclass keeps Map<String, String>
                // as the runtime target type passed to fromJson.
                val heartbeatAdditionalInfo: HeartbeatData.HeartbeatAdditionalInfo =
                    HeartbeatData.HeartbeatAdditionalInfo(
                        cursor.getInt(batteryOptimizationDisabledIndex),
                        cursor.getInt(autoPermRemovalIndex),
                        cursor.getString(sdkModeIndex),
                        cursor.getInt(standbyStateIndex),
                        cursor.getInt(locationAccuracyIndex),
                        // The versions column holds a JSON object
                        SensorHolder.sensorLazy.value.fromJson(
                            cursor.getString(versionsIndex),
                            object : TypeToken<Map<String, String>>() {}.type
                        ),
                        cursor.getString(pipelineConfigIndex),
                        cursor.getInt(feJavaSensorCollectionIndex),
                        cursor.getInt(extZenteTraIndex),
                        if (!cursor.isNull(sensorflowConfigSha256Index)) cursor.getString(sensorflowConfigSha256Index) else null
                    )
                // Arguments are positional, so this order must match HeartbeatData's constructor
                // exactly. The features object comes after trackingConfigVersion, the push fields
                // follow it, additional info comes before id, and id is last.
                arrayList.add(
                    HeartbeatData(
                        appVersion,
                        bar,
                        batteryLevel,
                        reason,
                        powered,
                        lowPowerMode,
                        appUsagePerm,
                        activityPerm,
                        bluetoothPerm,
                        gpsLoc,
                        userNotify,
                        phoneCallPerm,
                        smsPerm,
                        wifiLoc,
                        pushEnabled,
                        sdkVersion,
                        timeUnixEpoch,
                        timeZone,
                        trackingState,
                        trackingConfigVersion,
                        heartbeatOnPhoneFeatures,
                        pushId,
                        pushName,
                        pushNotificationConfigId,
                        osVersion,
                        deviceModel,
                        deviceType,
                        heartbeatAdditionalInfo,
                        id
                    )
                )
            }
            // The list is evaluated here, but the finally block runs before the caller receives
            // it.
            return arrayList
        } finally {
            // The cursor is closed first, freeing its resources before the query object goes back
            // to Room.
            cursor.close()
            // This runs on success and on every exception, so the query object is handed back
            // after every call.
            this.roomQuery.release()
        }
    }
}
