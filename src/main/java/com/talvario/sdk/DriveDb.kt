package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.types.TripState

/**
 * Stand-in for the legacy impact engine's drive database (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance, and
 * Syncher's pending drive summaries and InterruptedTripManager's restartable trip (the legacy
 * engine records no trips here, so there are none).
 */
class DriveDb private constructor(val context: Context) {
    class DriveSummary(val tripState: TripState?)

    fun getPendingDriveSummaries(): List<DriveSummary> = emptyList()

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
