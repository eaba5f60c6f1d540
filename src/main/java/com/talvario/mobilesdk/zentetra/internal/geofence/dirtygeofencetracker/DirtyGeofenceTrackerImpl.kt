/*
 * Implements the tracker with a single persisted dirty flag, written through the repository and
 * read back from it as a Flow. Every report method calls setDirty with true, and only
 * markGeofencePlanted writes false, so the latest write decides the state. onDetectingStageStart
 * acts once, under a mutex, and compares the time elapsed since construction with a period taken
 * from the optional config source or the default. Repository write failures are logged rather than
 * thrown.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker

import app.convert.ValueConverters
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository
import com.talvario.mobilesdk.zentetra.logger.tminternal.createLogger
import config.EffectiveConfigSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import time.TimeProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DirtyGeofenceTrackerImpl(
    private val repository: DirtyGeofenceTrackerRepository,
    private val timeProvider: TimeProvider,
) : DirtyGeofenceTracker {

    /**
     * Read and written only inside the mutex; the first onDetectingStageStart sets it, so later
     * calls do nothing.
     */
    private var initialized: Boolean = false

    private var configProvider: EffectiveConfigSource? = null

    private val logger = createLogger("DD.DirtyGeofenceTracker")
    /**
     * Captured at construction and used as the reference point for lateness.
     */
    private val createdAtMillis = timeProvider.currentTimeMillis()
    private val mutex = Mutex()

    /**
     * Comes straight from the repository, so it reflects the writes of every report method.
     */
    override fun isDirty(): Flow<Boolean> = repository.observeDirty()

    override suspend fun reportGeofenceError() {
        setDirty("geofenceError", value = true)
    }

    override suspend fun reportMissingPermission() {
        setDirty("missingPermission", value = true)
    }

    override fun setConfigProvider(configProvider: EffectiveConfigSource) {
        this.configProvider = configProvider
    }

    override suspend fun reportGeofencePlantError() {
        setDirty("geofencePlantError", value = true)
    }

    override suspend fun reportGeofenceCleared() {
        setDirty("geofenceCleared", value = true)
    }

    // Only the first call counts: marks dirty if it came later than the configured period after creation.
    override suspend fun onDetectingStageStart() {
        mutex.withLock {
            if (!initialized) {
                initialized = true
                // Example: created at 1000 ms and called at 13000 ms gives 12 s, which exceeds the
                // 10 s default and marks the tracker dirty; exactly 10 s does not.
                val elapsed = (timeProvider.currentTimeMillis() - createdAtMillis).toDuration(DurationUnit.MILLISECONDS)
                val config = currentConfig()
                if (elapsed > config.timelyEnablePeriod) {
                    setDirty("initIsLate", value = true)
                }
            }
        }
    }

    override suspend fun reportMissingLocationProvider() {
        setDirty("missingLocationProvider", value = true)
    }

    override suspend fun markGeofencePlanted() {
        setDirty("geofencePlanted", value = false)
    }

    override suspend fun reportDeinitialized() {
        setDirty("deinitialized", value = true)
    }

    override suspend fun reportLowBattery() {
        setDirty("lowBattery", value = true)
    }

    private suspend fun currentConfig(): DirtyGeofenceTracker.Config {
        // A null source, a null effectiveConfig, or a missing or unconvertible key each falls back
        // to the default; first() suspends until the config flow emits.
        val cfgSource = configProvider ?: return DirtyGeofenceTracker.Config.DEFAULT
        val cfg = cfgSource.effectiveConfig?.first() ?: return DirtyGeofenceTracker.Config.DEFAULT

        return DirtyGeofenceTracker.Config(
            timelyEnablePeriod = ValueConverters.toDuration(cfg["udd.dirtyGeofenceTracker.timelyEnablePeriod"])
                ?: DirtyGeofenceTracker.Config.DEFAULT.timelyEnablePeriod,
        )
    }

    /**
     * Errors other than cancellation are logged and swallowed, so report methods do not throw on them. The stored flag then stays
     * as it was.
     */
    private suspend fun setDirty(reason: String, value: Boolean) {
        try {
            // Only dirty writes are logged with their reason; clearing the flag is not logged.
            if (value) logger.debug("Got dirty", mapOf("reason" to reason))
            repository.setDirty(value)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of being logged as
            // a failure.
            throw e
        } catch (t: Throwable) {
            logger.error("Failed to set dirty", mapOf("value" to value.toString()))
        }
    }
}
