/*
 * Gives Room one delete-by-id statement and binder whose table is fixed by the variant chosen at
 * construction: createQuery supplies SQL with a single placeholder, and bind fills it with the
 * entity's g() value.
 */
package app.sensor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData

/**
 * The sensor DAOs' merged delete-by-id adapter for the tables the other merged adapters leave out
 * (written from its callers): 0 GyroscopeData, 1 GeofenceData, 2 StateData, 3 UserAccelerationData.
 */
class DeletionAdapter(database: RoomDatabase, val variant: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    /**
     * Any variant other than 0, 1 or 2 falls to UserAccelerationData, so 3 and 7 both delete from
     * that table.
     */
    override fun createQuery(): String = when (variant) {
        0 -> "DELETE FROM `GyroscopeData` WHERE `id` = ?"
        1 -> "DELETE FROM `GeofenceData` WHERE `id` = ?"
        2 -> "DELETE FROM `StateData` WHERE `id` = ?"
        else -> "DELETE FROM `UserAccelerationData` WHERE `id` = ?"
    }

    /**
     * The entity's class must match the variant; a GyroscopeData passed under variant 2 throws
     * ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (variant) {
            0 -> statement.bindLong(1, (entity as GyroscopeData).g())
            1 -> statement.bindLong(1, (entity as GeofenceData).g())
            2 -> statement.bindLong(1, (entity as StateData).g())
            else -> statement.bindLong(1, (entity as UserAccelerationData).g())
        }
    }
}
