package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.types.TripState

/**
 * Stand-in for the legacy impact engine's drive database (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the shared instance, and
 * Syncher's pending drive summaries (the legacy engine records none here, so there are none).
 */
class DriveDb private constructor(val context: Context) {
    class DriveSummary(val tripState: TripState?)

    fun getPendingDriveSummaries(): List<DriveSummary> = emptyList()

    companion object {
        private var instance: DriveDb? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): DriveDb =
            instance ?: DriveDb(context.applicationContext ?: context).also { instance = it }
    }
}
