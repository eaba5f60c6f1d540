package com.dratetec.mobilesdk.drareria.internal.database

import androidx.room.RoomDatabase
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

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

    /** The AccelerometerData table's DAO. */
    abstract fun accelerometerDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData>

    /** The UserAccelerationData table's DAO. */
    abstract fun linearAccelerationDao(): app.sensor.AccelerationDao

    /** The MagnetometerData table's DAO. */
    abstract fun magneticFieldDao(): app.sensor.MagnetometerDao

    /** The QuaternionData table's DAO. */
    abstract fun rotationQuaternionDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData>

    /** The EventData table's DAO (the external-diagnostics sink inserts into it). */
    abstract fun eventDataDao(): app.sensor.EventStore

    /** The GravityData table's DAO. */
    abstract fun gravityDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData>

    /** The GyroscopeData table's DAO. */
    abstract fun gyroscopeDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData>

    /** The PressureData table's DAO. */
    abstract fun pressureDao(): app.sensor.PressureDataDao

    /** The LocationData table's DAO. */
    abstract fun locationDao(): app.sensor.LocationDataStore

    /** The ActivityData table's DAO. */
    abstract fun activityDao(): app.sensor.ActivityRecognitionDao

    /** The GeofenceData table's DAO. */
    abstract fun geofenceDao(): app.sensor.GeofenceDao

    /** The InfractionData table's DAO. */
    abstract fun infractionDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData>

    /** The SignificantMotionData table's DAO. */
    abstract fun significantMotionDao(): app.sensor.SignificantMotionDao2

    /** The StateData table's DAO. */
    abstract fun stateDao(): app.sensor.StateDataStore

    /**
     * The store of the table named [tableName], or null for a table without one here. Written from
     * its callers (the chunk reader reads a range, the uploader inserts a batch).
     */
    @Suppress("UNCHECKED_CAST")
    fun recordStore(tableName: String): app.sensor.RecordStore<BaseData>? = when (tableName) {
        "AccelerometerData" -> accelerometerDao()
        "HeartbeatData" -> heartbeatDao()
        "MagnetometerData" -> magneticFieldDao()
        "QuaternionData" -> rotationQuaternionDao()
        "UserAccelerationData" -> linearAccelerationDao()
        else -> null
    } as app.sensor.RecordStore<BaseData>?

    companion object {
        /** The shared open instance, replaced when it has been closed. */
        @Volatile
        @JvmStatic
        var instance: DrareRiaDatabase? = null
    }
}
