package com.talvario.sdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.talvario.sdk.types.TripState

/**
 * Stand-in for the legacy impact engine's drive database (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance, and
 * Syncher's pending drive summaries, InterruptedTripManager's restartable trip and LiveTracker's
 * pending_drives table (the legacy engine records no trips here, so there are none).
 */
class DriveDb private constructor(val context: Context) {
    class DriveSummary(val tripState: TripState?)

    fun getPendingDriveSummaries(): List<DriveSummary> = emptyList()

    /** The drive store as LiveTracker queries it: an empty in-memory pending_drives table. */
    val db: SQLiteDatabase by lazy {
        SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE pending_drives (drive_id TEXT, tag_mac_address TEXT, start_ts INTEGER, end_lat REAL, end_lon REAL, last_update_ts INTEGER, tag_trip_number INTEGER, tag_connection_count INTEGER)")
        }
    }

    /** A trip left open at its last update; it may go on within the restart window. */
    class RestartableTrip(val driveId: String, val lastUpdateTime: Long) {
        fun isRestartable(maxMinutes: Int): Boolean = Clock.now() - lastUpdateTime < maxMinutes * 60000L
    }

    private var restartableDriveId: String? = null

    fun getRestartableTrip(): RestartableTrip? = null

    fun setRestartableDriveId(driveId: String?) {
        restartableDriveId = driveId
    }

    companion object {
        private var instance: DriveDb? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): DriveDb =
            instance ?: DriveDb(context.applicationContext ?: context).also { instance = it }
    }
}
