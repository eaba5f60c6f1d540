/*
 * Room insertion adapter serving two tables. A private variant number, fixed by whichever public
 * constructor runs, picks both the SQL text and the binding code. Variant 0 writes activity
 * records and any other value writes event records. Both queries use INSERT OR REPLACE, so a row
 * whose id already exists is overwritten. List and object fields are turned into JSON with the
 * shared serializer before binding.
 */
package app.sensor

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl

/**
 * InsertionAdapter that binds ActivityData or EventData fields to a prepared statement.
 */
class EntityInsertAdapter private constructor(
    val variant: Int,
    val dao: RecordStore<*>,
    database: DrareRiaDatabase_Impl,
) : EntityInsertionAdapter<Any?>(database) {

    /**
     * Variant 0 pairs with the ActivityData query and binding below, and variant 1 pairs with
     * EventData.
     */
    constructor(activityDao: ActivityDataDao, database: DrareRiaDatabase_Impl) : this(0, activityDao, database)
    constructor(eventDao: RoomEventDao, database: DrareRiaDatabase_Impl) : this(1, eventDao, database)

    override fun createQuery(): String = when (variant) {
        // nullif(?, 0) stores an id bound as 0 as NULL, while a nonzero id overwrites any existing
        // row with that id.
        0 -> "INSERT OR REPLACE INTO `ActivityData` (`tracking_config_version`,`predictions`,`time_unix_epoch`,`tracking_state`,`battery_level`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"
        else -> "INSERT OR REPLACE INTO `EventData` (`type`,`values`,`time_unix_epoch`,`id`) VALUES (?,?,?,nullif(?, 0))"
    }

    /**
     * Placeholder indexes are 1-based and must follow the column order of createQuery. The value
     * must match the variant's type, or the cast throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        when (variant) {
            0 -> {
                val entity = value as ActivityRecognitionData
                statement.bindString(1, entity.j())
                val predictJson: String = run {
                    val list = entity.h()
                    // The predictions list is stored as a single JSON string column.
                    SensorHolder.sensorLazy.value.toJson(list)
                }
                statement.bindString(2, predictJson)
                statement.bindLong(3, entity.i())
                statement.bindString(4, entity.d())
                statement.bindDouble(5, entity.b().toDouble())
                // Bound last, into the nullif placeholder, so 0 becomes NULL.
                statement.bindLong(6, entity.g())
            }
            else -> {
                val entity = value as EventData
                statement.bindString(1, entity.i())
                val valuesJson: String = run {
                    val jsonObject = entity.h()
                    // The values object goes into one JSON string column.
                    SensorHolder.sensorLazy.value.toJson(jsonObject)
                }
                statement.bindString(2, valuesJson)
                statement.bindLong(3, entity.f())
                statement.bindLong(4, entity.g())
            }
        }
    }
}
