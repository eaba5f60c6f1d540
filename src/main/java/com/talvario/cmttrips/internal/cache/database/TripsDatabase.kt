/*
 * Declares the Room database and its three DAO accessors; TripsDatabase_Impl supplies the DAO
 * instances and the table schema.
 */
package com.talvario.cmttrips.internal.cache.database

import androidx.room.RoomDatabase
import app.prelabel.dao.DriveDao
import app.prelabel.dao.GeocodedDataDao
import app.prelabel.dao.PreLabelDao

abstract class TripsDatabase : RoomDatabase() {
    abstract fun driveDao(): DriveDao

    abstract fun geocodedDataDao(): GeocodedDataDao

    abstract fun preLabelDao(): PreLabelDao
}
