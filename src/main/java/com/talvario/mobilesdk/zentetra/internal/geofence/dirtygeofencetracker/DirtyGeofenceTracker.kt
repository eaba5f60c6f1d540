/*
 * Declares a tracker that exposes a dirty flag as a Flow. Report calls set the flag,
 * markGeofencePlanted clears it, and onDetectingStageStart checks the start timing against Config.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker

import config.EffectiveConfigSource
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface DirtyGeofenceTracker {

    fun isDirty(): Flow<Boolean>

    suspend fun reportGeofenceError()
    suspend fun reportMissingPermission()
    suspend fun reportMissingLocationProvider()
    suspend fun reportDeinitialized()
    suspend fun reportGeofencePlantError()
    suspend fun reportGeofenceCleared()

    suspend fun markGeofencePlanted()

    /**
     * timelyEnablePeriod limits how long after the tracker is created the detecting stage may
     * start without marking it dirty; DEFAULT is ten seconds.
     */
    data class Config(
        val timelyEnablePeriod: Duration,
    ) {
        companion object {
            val DEFAULT = Config(
                timelyEnablePeriod = 10.toDuration(DurationUnit.SECONDS),
            )
        }
    }

    suspend fun onDetectingStageStart()

    fun setConfigProvider(configProvider: EffectiveConfigSource)

    suspend fun reportLowBattery()
}
