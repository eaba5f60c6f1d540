/*
 * Turns sensor entities into table rows through one Room insertion adapter whose fixed variant
 * number picks the table. createQuery returns the INSERT OR REPLACE statement for that table, and
 * bind casts each entity to the variant's model type and fills the statement's numbered
 * placeholders, so the two methods must list the same columns in the same order and count. Room's
 * EntityInsertionAdapter prepares the statement from createQuery and calls bind once per entity
 * before executing it. Every id passes through nullif(?, 0), so an id of 0 reaches the table as
 * NULL, and a row whose id already exists is replaced.
 */
package app.sensor

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

/**
 * The sensor DAOs' merged insert adapter for the tables the other merged adapters leave out
 * (written from its callers; columns as SensorDatabaseOpenDelegate creates them): 0 SignificantMotionData,
 * 1 MagnetometerData, 2 GeofenceData, 3 InfractionData, 4 AccelerometerData, 5 LocationData, 6 GravityData,
 * 7 QuaternionData.
 */
class InsertionAdapter(database: RoomDatabase, val variant: Int) : EntityInsertionAdapter<Any?>(database) {
    /**
     * Any variant not listed, whether 6 or any other number, falls through to GravityData, which
     * matches bind's else branch. With OR REPLACE, a conflicting row is overwritten instead of
     * failing the insert.
     */
    override fun createQuery(): String = when (variant) {
        0 -> "INSERT OR REPLACE INTO `SignificantMotionData` (`reported_time`,`time_unix_epoch`,`battery_level`,`tracking_state`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
        1 -> "INSERT OR REPLACE INTO `MagnetometerData` (`accuracy`,`time_unix_epoch`,`bias_x`,`bias_y`,`bias_z`,`mag_x`,`mag_y`,`mag_z`,`computed_bias`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
        4 -> "INSERT OR REPLACE INTO `AccelerometerData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
        7 -> "INSERT OR REPLACE INTO `QuaternionData` (`time_unix_epoch`,`q_w`,`q_x`,`q_y`,`q_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
        // Nineteen placeholders: eight scalar columns, the id at 9, the center location at 10 to
        // 14 and the trigger location at 15 to 19. These are the positions bind fills for variant
        // 2.
        2 -> "INSERT OR REPLACE INTO `GeofenceData` (`geofence_id`,`radius`,`time_unix_epoch`,`battery_level`,`exit_reason`,`exit_distance`,`tracking_state`,`type`,`id`,`geofence_center_latitude`,`geofence_center_longitude`,`geofence_center_horizontal_accuracy`,`geofence_center_speed`,`geofence_center_source`,`geofence_trigger_latitude`,`geofence_trigger_longitude`,`geofence_trigger_horizontal_accuracy`,`geofence_trigger_speed`,`geofence_trigger_source`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `InfractionData` (`time_unix_epoch`,`time_zone`,`type`,`value`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
        5 -> "INSERT OR REPLACE INTO `LocationData` (`altitude`,`battery_level`,`course`,`horizontal_accuracy`,`latitude`,`longitude`,`powered`,`speed`,`source`,`time_unix_epoch`,`time_zone`,`vertical_accuracy`,`wifi_state`,`audio_context`,`network`,`tracking_config_version`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"
        else -> "INSERT OR REPLACE INTO `GravityData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (variant) {
            0 -> {
                val e = entity as SignificantMotionData
                // Five placeholders in order: reported_time, time_unix_epoch, battery_level,
                // tracking_state, then the id, which nullif turns into NULL when it is 0.
                statement.bindLong(1, e.reportedTime)
                statement.bindLong(2, e.timeUnixEpoch)
                statement.bindDouble(3, e.batteryLevel.toDouble())
                statement.bindString(4, e.trackingState)
                statement.bindLong(5, e.id)
            }
            1 -> {
                val e = entity as MagnetometerData
                statement.bindLong(1, e.accuracy.toLong())
                // timestampNanos fills position 2, which the query names time_unix_epoch.
                statement.bindLong(2, e.timestampNanos)
                statement.bindDouble(3, e.biasX.toDouble())
                statement.bindDouble(4, e.biasY.toDouble())
                statement.bindDouble(5, e.biasZ.toDouble())
                statement.bindDouble(6, e.magneticX.toDouble())
                statement.bindDouble(7, e.magneticY.toDouble())
                statement.bindDouble(8, e.magneticZ.toDouble())
                statement.bindLong(9, e.computedBias.toLong())
                statement.bindString(10, e.trackingState)
                statement.bindLong(11, e.id)
            }
            4 -> {
                val e = entity as AccelerometerData
                // Same six-column shape as the GravityData branch: timestamp, the three axes,
                // tracking state, then id.
                statement.bindLong(1, e.timestampNanos)
                statement.bindDouble(2, e.x.toDouble())
                statement.bindDouble(3, e.y.toDouble())
                statement.bindDouble(4, e.z.toDouble())
                statement.bindString(5, e.trackingState)
                statement.bindLong(6, e.id)
            }
            7 -> {
                val e = entity as QuaternionData
                statement.bindLong(1, e.timestampNanos)
                // Components are bound in w, x, y, z order to line up with q_w through q_z in the
                // query.
                statement.bindDouble(2, e.w.toDouble())
                statement.bindDouble(3, e.x.toDouble())
                statement.bindDouble(4, e.y.toDouble())
                statement.bindDouble(5, e.z.toDouble())
                statement.bindString(6, e.trackingState)
                statement.bindLong(7, e.id)
            }
            2 -> {
                val e = entity as GeofenceData
                statement.bindString(1, e.geofenceId)
                statement.bindDouble(2, e.radius.toDouble())
                statement.bindLong(3, e.timeUnixEpoch)
                statement.bindDouble(4, e.batteryLevel.toDouble())
                statement.bindString(5, e.exitReason)
                // exit_distance is the only nullable scalar in this branch: a null distance binds
                // SQL NULL instead of being converted.
                val distance = e.exitDistance
                if (distance == null) statement.bindNull(6) else statement.bindDouble(6, distance.toDouble())
                statement.bindString(7, e.trackingState)
                statement.bindString(8, e.type)
                statement.bindLong(9, e.id)
                // Each location covers five columns, so the center takes 10 to 14 and the trigger
                // starts at 15. bindLocation(15) then fills 15 to 19, the last placeholder.
                bindLocation(statement, 10, e.center)
                bindLocation(statement, 15, e.trigger)
            }
            3 -> {
                val e = entity as InfractionData
                statement.bindLong(1, e.timeUnixEpoch)
                // timeZone and value are widened to Long for the integer-bound time_zone and value
                // columns.
                statement.bindLong(2, e.timeZone.toLong())
                statement.bindString(3, e.type)
                statement.bindLong(4, e.value.toLong())
                statement.bindString(5, e.trackingState)
                statement.bindLong(6, e.id)
            }
            5 -> {
                val e = entity as LocationData
                statement.bindDouble(1, e.altitude)
                statement.bindDouble(2, e.batteryLevel.toDouble())
                statement.bindDouble(3, e.course.toDouble())
                statement.bindDouble(4, e.horizontalAccuracy.toDouble())
                statement.bindDouble(5, e.latitude)
                statement.bindDouble(6, e.longitude)
                statement.bindLong(7, e.powered.toLong())
                statement.bindDouble(8, e.speed.toDouble())
                statement.bindString(9, e.source)
                statement.bindLong(10, e.timeUnixEpoch)
                statement.bindLong(11, e.timeZone.toLong())
                statement.bindDouble(12, e.verticalAccuracy.toDouble())
                statement.bindLong(13, e.wifiState.toLong())
                statement.bindString(14, e.audioContext)
                statement.bindString(15, e.network)
                statement.bindString(16, e.trackingConfigVersion)
                statement.bindString(17, e.trackingState)
                statement.bindLong(18, e.id)
            }
            else -> {
                // Reached for variant 6 and for any variant outside 0 to 5 and 7, the same
                // fallback createQuery uses.
                val e = entity as GravityData
                statement.bindLong(1, e.timestampNanos)
                statement.bindDouble(2, e.x.toDouble())
                statement.bindDouble(3, e.y.toDouble())
                statement.bindDouble(4, e.z.toDouble())
                statement.bindString(5, e.trackingState)
                statement.bindLong(6, e.id)
            }
        }
    }

    /** The embedded geofence location's five columns from [index], all NULL when it is absent. */
    private fun bindLocation(statement: SupportSQLiteStatement, index: Int, location: GeofenceLocation?) {
        // A missing location still binds five NULLs, so every placeholder from index to index + 4
        // is set. With index 10, that is positions 10, 11, 12, 13 and 14.
        if (location == null) {
            for (i in index until index + 5) statement.bindNull(i)
        } else {
            // Order within the block is latitude, longitude, horizontal accuracy, speed, source,
            // matching the query's geofence_center_ and geofence_trigger_ groups.
            statement.bindDouble(index, location.latitude)
            statement.bindDouble(index + 1, location.longitude)
            statement.bindDouble(index + 2, location.horizontalAccuracy.toDouble())
            statement.bindDouble(index + 3, location.speed.toDouble())
            statement.bindString(index + 4, location.source)
        }
    }
}
