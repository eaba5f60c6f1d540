package com.talvario.mobilesdk.zentetra.internal.persistence

import androidx.room.RoomDatabase
import app.zentetra.di.GeofenceDao
import app.zentetra.di.TripDao

/**
 * The drive detector's Room database, "cmt_drive_detector.db": planted geofences and finished
 * trips. Room builds [ZenteTraDb_Impl] for it.
 */
internal abstract class ZenteTraDb : RoomDatabase() {
    abstract fun geofenceDao(): GeofenceDao

    /** The trip DAO. */
    abstract fun zenteTraDao(): TripDao
}
