package com.dratetec.mobilesdk.drareria.internal.database

import androidx.room.RoomDatabase

/**
 * The engine's sensor database (`truemotionSensorData.db`, schema version 19): one table per
 * collector model (accelerometer, gyroscope, location, heartbeat, state, ...). Its tables are
 * created and validated by SensorDatabaseOpenDelegate.
 */
abstract class DrareRiaDatabase : RoomDatabase() {
    /** The HeartbeatData table's DAO. */
    abstract fun heartbeatDao(): app.sensor.HeartbeatStore

    /** The CollectOnlyPeriodData table's DAO. */
    abstract fun collectPeriodDao(): app.sensor.SyncController

    companion object {
        /** The shared open instance, replaced when it has been closed. */
        @Volatile
        @JvmStatic
        var instance: DrareRiaDatabase? = null
    }
}
