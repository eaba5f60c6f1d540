/*
 * Performs one Room database operation chosen by an integer code. Read branches cast input to a
 * RoomSQLiteQuery, run it, map each cursor row to a model object and always close the cursor and
 * release the query. Write branches cast input to a list and insert it through the DAO's insertion
 * adapter inside a transaction, returning Unit. Both owner and input are cast inside each branch,
 * so a code that does not match the owner's DAO type throws ClassCastException before any database
 * work.
 */
package app.sensor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import java.util.concurrent.Callable

// Runs one DAO query or list insert, selected by [type].
class QueryCallable(
    private val owner: RecordStore<*>,
    private val input: Any?,
    private val type: Int
) : Callable<Any?> {
    /**
     * Codes 0, 2, 4 and 6 read rows; 1, 3 and 5 insert lists; every other value, negatives
     * included, takes the event insert in else. RoomEventDao is read by 0 and written by else;
     * GeofenceStateDao is written by 1 and read by 4.
     */
    override fun call(): Any? = when (type) {
        // Event read: owner must be a RoomEventDao and input a RoomSQLiteQuery.
        0 -> {
            val dao = owner as RoomEventDao
            val database: DrareRiaDatabase_Impl = dao.database
            val query = input as RoomSQLiteQuery
            // The false argument tells Room's query helper not to make its optional copy of the
            // cursor, so rows are read from the live cursor closed in finally.
            val cursor = query(database, query, false)
            try {
                // Column positions are resolved once before the loop; a missing column throws
                // IllegalArgumentException, and the finally block still closes the cursor and
                // releases the query.
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val valuesIndex = getColumnIndexOrThrow(cursor, "values")
                val timeIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                // Pre-sized to the row count; a query matching no rows returns an empty list, not
                // null.
                val result = ArrayList<EventData>(cursor.count)
                while (cursor.moveToNext()) {
                    val eventType = cursor.getString(typeIndex)
                    val metaJson = cursor.getString(valuesIndex)
                    // The values column holds JSON text, parsed into a JsonObject by the shared
                    // lazily held parser; a parse failure escapes call after cleanup runs.
                    val meta = SensorHolder.sensorLazy.value.fromJson(metaJson, com.google.gson.JsonObject::class.java)
                    val tmp = EventData(
                        eventType,
                        meta,
                        cursor.getLong(timeIndex)
                    )
                    // The id is set after construction because this EventData constructor takes
                    // only type, values and time.
                    tmp.id = cursor.getLong(idIndex)
                    result.add(tmp)
                }
                result
            } finally {
                cursor.close()
                // Releasing returns the RoomSQLiteQuery to Room's shared pool, so the caller must
                // not reuse input after call returns.
                query.release()
            }
        }
        // State insert: if insert throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the whole list back, so either every row or none is written.
        1 -> {
            val dao = owner as GeofenceStateDao
            val database: RoomDatabase = dao.__db
            database.beginTransaction()
            try {
                dao.__insertionAdapterOfGeofenceState.insert(input as List<StateData>)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
        // Geofence read: each row becomes a GeofenceData with an optional center location and an
        // optional trigger location.
        2 -> {
            val dao = owner as GeofenceDaoImpl
            val database: DrareRiaDatabase_Impl = dao.database
            val query = input as RoomSQLiteQuery
            val cursor = query(database, query, false)
            try {
                val geofenceIdIndex = getColumnIndexOrThrow(cursor, "geofence_id")
                val radiusIndex = getColumnIndexOrThrow(cursor, "radius")
                val timeIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
                val exitReasonIndex = getColumnIndexOrThrow(cursor, "exit_reason")
                val exitDistanceIndex = getColumnIndexOrThrow(cursor, "exit_distance")
                val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
                val typeIndex = getColumnIndexOrThrow(cursor, "type")
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                val centerLatitudeIndex = getColumnIndexOrThrow(cursor, "geofence_center_latitude")
                val centerLongitudeIndex = getColumnIndexOrThrow(cursor, "geofence_center_longitude")
                val centerAccuracyIndex = getColumnIndexOrThrow(cursor, "geofence_center_horizontal_accuracy")
                val centerSpeedIndex = getColumnIndexOrThrow(cursor, "geofence_center_speed")
                val centerSourceIndex = getColumnIndexOrThrow(cursor, "geofence_center_source")
                val triggerLatitudeIndex = getColumnIndexOrThrow(cursor, "geofence_trigger_latitude")
                val triggerLongitudeIndex = getColumnIndexOrThrow(cursor, "geofence_trigger_longitude")
                val triggerAccuracyIndex = getColumnIndexOrThrow(cursor, "geofence_trigger_horizontal_accuracy")
                val triggerSpeedIndex = getColumnIndexOrThrow(cursor, "geofence_trigger_speed")
                val triggerSourceIndex = getColumnIndexOrThrow(cursor, "geofence_trigger_source")
                // Pre-sized to the row count; no rows give an empty list.
                val result = ArrayList<GeofenceData>(cursor.count)
                while (cursor.moveToNext()) {
                    // A center or trigger GeofenceLocation is null only when all five of its
                    // columns are NULL. If only some are NULL, the location is still built. For
                    // example, a row with latitude and longitude set but a NULL speed yields a
                    // location whose speed is whatever getFloat returns for NULL. exit_distance is
                    // the only other column checked for NULL, giving a null Float. The fixed 0L
                    // argument is passed regardless of the row.
                    result.add(
                        GeofenceData(
                            cursor.getString(geofenceIdIndex),
                            cursor.getFloat(radiusIndex),
                            if (cursor.isNull(centerLatitudeIndex) && cursor.isNull(centerLongitudeIndex) && cursor.isNull(centerAccuracyIndex) && cursor.isNull(centerSpeedIndex) && cursor.isNull(centerSourceIndex)) null else GeofenceLocation(
                                cursor.getDouble(centerLatitudeIndex),
                                cursor.getDouble(centerLongitudeIndex),
                                cursor.getFloat(centerAccuracyIndex),
                                cursor.getFloat(centerSpeedIndex),
                                cursor.getString(centerSourceIndex)
                            ),
                            if (cursor.isNull(triggerLatitudeIndex) && cursor.isNull(triggerLongitudeIndex) && cursor.isNull(triggerAccuracyIndex) && cursor.isNull(triggerSpeedIndex) && cursor.isNull(triggerSourceIndex)) null else GeofenceLocation(
                                cursor.getDouble(triggerLatitudeIndex),
                                cursor.getDouble(triggerLongitudeIndex),
                                cursor.getFloat(triggerAccuracyIndex),
                                cursor.getFloat(triggerSpeedIndex),
                                cursor.getString(triggerSourceIndex)
                            ),
                            cursor.getLong(timeIndex),
                            cursor.getFloat(batteryLevelIndex),
                            cursor.getString(exitReasonIndex),
                            if (cursor.isNull(exitDistanceIndex)) null else cursor.getFloat(exitDistanceIndex),
                            cursor.getString(trackingStateIndex),
                            cursor.getString(typeIndex),
                            0L,
                            cursor.getLong(idIndex)
                        )
                    )
                }
                // The list is returned from inside try, and finally runs before call returns it.
                result
            } finally {
                cursor.close()
                query.release()
            }
        }
        // Acceleration insert: the list is cast unchecked to List<Any?>, so element types are
        // checked only where the adapter uses them, not at this cast.
        3 -> {
            val dao = owner as RoomAccelerationDao
            val database: RoomDatabase = dao.db
            database.beginTransaction()
            try {
                dao.__insertionAdapterOfUserAccelerationData.insert(input as List<Any?>)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
        // Geofence state read. Unlike the geofence read in branch 2, no column is NULL-checked, so
        // every field is read directly as its float, double, string or long type. As there, a
        // fixed 0L is passed in place of a column.
        4 -> {
            val dao = owner as GeofenceStateDao
            val database: DrareRiaDatabase_Impl = dao.__db
            val query = input as RoomSQLiteQuery
            val cursor = query(database, query, false)
            try {
                val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
                val accuracyIndex = getColumnIndexOrThrow(cursor, "geofence_horizontal_accuracy")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "geofence_latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "geofence_longitude")
                val radiusIndex = getColumnIndexOrThrow(cursor, "geofence_radius")
                val reasonIndex = getColumnIndexOrThrow(cursor, "reason")
                val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
                val timeIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                // Pre-sized to the row count; an empty result gives an empty list.
                val result = ArrayList<StateData>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        StateData(
                            cursor.getFloat(batteryLevelIndex),
                            cursor.getFloat(accuracyIndex),
                            cursor.getDouble(latitudeIndex),
                            cursor.getDouble(longitudeIndex),
                            cursor.getFloat(radiusIndex),
                            cursor.getString(reasonIndex),
                            cursor.getString(trackingStateIndex),
                            cursor.getLong(timeIndex),
                            0L,
                            cursor.getLong(idIndex)
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
        }
        // Infraction insert: same all-or-nothing transaction as the other inserts, with owner
        // required to be an InfractionDao.
        5 -> {
            val dao = owner as InfractionDao
            val database: RoomDatabase = dao.database
            database.beginTransaction()
            try {
                dao.insertAdapter.insert(input as List<Any?>)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
        // Location read: each row maps to a LocationData built from 18 columns in constructor
        // order. powered, time_zone and wifi_state are read as Int; no column is NULL-checked.
        6 -> {
            val dao = owner as LocationDataDao
            val database: DrareRiaDatabase_Impl = dao.__db
            val query = input as RoomSQLiteQuery
            val cursor = query(database, query, false)
            try {
                val altitudeIndex = getColumnIndexOrThrow(cursor, "altitude")
                val batteryLevelIndex = getColumnIndexOrThrow(cursor, "battery_level")
                val courseIndex = getColumnIndexOrThrow(cursor, "course")
                val horizontalAccuracyIndex = getColumnIndexOrThrow(cursor, "horizontal_accuracy")
                val latitudeIndex = getColumnIndexOrThrow(cursor, "latitude")
                val longitudeIndex = getColumnIndexOrThrow(cursor, "longitude")
                val poweredIndex = getColumnIndexOrThrow(cursor, "powered")
                val speedIndex = getColumnIndexOrThrow(cursor, "speed")
                val sourceIndex = getColumnIndexOrThrow(cursor, "source")
                val timeIndex = getColumnIndexOrThrow(cursor, "time_unix_epoch")
                val timeZoneIndex = getColumnIndexOrThrow(cursor, "time_zone")
                val verticalAccuracyIndex = getColumnIndexOrThrow(cursor, "vertical_accuracy")
                val wifiStateIndex = getColumnIndexOrThrow(cursor, "wifi_state")
                val audioContextIndex = getColumnIndexOrThrow(cursor, "audio_context")
                val networkIndex = getColumnIndexOrThrow(cursor, "network")
                val configVersionIndex = getColumnIndexOrThrow(cursor, "tracking_config_version")
                val trackingStateIndex = getColumnIndexOrThrow(cursor, "tracking_state")
                val idIndex = getColumnIndexOrThrow(cursor, "id")
                // Pre-sized to the row count; no rows give an empty list.
                val result = ArrayList<LocationData>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        LocationData(
                            cursor.getDouble(altitudeIndex),
                            cursor.getFloat(batteryLevelIndex),
                            cursor.getFloat(courseIndex),
                            cursor.getFloat(horizontalAccuracyIndex),
                            cursor.getDouble(latitudeIndex),
                            cursor.getDouble(longitudeIndex),
                            cursor.getInt(poweredIndex),
                            cursor.getFloat(speedIndex),
                            cursor.getString(sourceIndex),
                            cursor.getLong(timeIndex),
                            cursor.getInt(timeZoneIndex),
                            cursor.getFloat(verticalAccuracyIndex),
                            cursor.getInt(wifiStateIndex),
                            cursor.getString(audioContextIndex),
                            cursor.getString(networkIndex),
                            cursor.getString(configVersionIndex),
                            cursor.getString(trackingStateIndex),
                            cursor.getLong(idIndex)
                        )
                    )
                }
                result
            } finally {
                cursor.close()
                query.release()
            }
        }
        else -> {
            // Reached by code 7 and by any value not matched above. It therefore needs a
            // RoomEventDao owner and an EventData list, or the casts throw.
            val dao = owner as RoomEventDao
            val database: RoomDatabase = dao.database
            database.beginTransaction()
            try {
                dao.insertAdapter.insert(input as List<EventData>)
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
            }
        }
    }
}
